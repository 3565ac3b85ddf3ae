/*
 * Captures a surface and a render time so the report can run later as a Runnable. run hands both
 * to the dispatcher's listener.
 */
package video;

import android.view.Surface;

/** Tells the dispatcher's listener a frame was rendered on surface. */
public final class FrameRenderedRunnable implements Runnable {
    private final EventDispatcher dispatcher;
    private final Surface surface;
    private final long renderTimeMs;

    public FrameRenderedRunnable(EventDispatcher dispatcher, Surface surface, long renderTimeMs) {
        this.dispatcher = dispatcher;
        this.surface = surface;
        this.renderTimeMs = renderTimeMs;
    }

    @Override
    public void run() {
        // The fields are final, so a runnable reports exactly the values captured when it was
        // built.
        dispatcher.listener.accept(surface, renderTimeMs);
    }
}
