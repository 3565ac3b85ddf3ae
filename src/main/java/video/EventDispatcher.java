package video;

import android.os.Handler;
import android.view.Surface;

import java.util.function.BiConsumer;

/** Posts video events to listener on handler (null: no events). */
public final class EventDispatcher {
    public final Handler handler;
    /** Hears the surface and the time in ms a frame was rendered at. */
    public final BiConsumer<Surface, Long> listener;

    public EventDispatcher(Handler handler, BiConsumer<Surface, Long> listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
