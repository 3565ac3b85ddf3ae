/*
 * Holds a video output's mutable state in public fields. updateDroppedFrameCounters adds each
 * call's counts to running totals; for example, (2, 1) twice gives 4 and 2.
 */
package video;

import android.view.Surface;

import playback.ScrollListener;

/** A video output's state. */
public final class VideoRenderer {
    public Surface surface;
    public EventDispatcher eventDispatcher;
    public boolean renderedFirstFrame;
    public ScrollListener scrollListener;
    public int droppedInputBuffers;
    public int droppedDecoderBuffers;

    public void updateDroppedFrameCounters(int droppedInput, int droppedDecoder) {
        droppedInputBuffers += droppedInput;
        droppedDecoderBuffers += droppedDecoder;
    }
}
