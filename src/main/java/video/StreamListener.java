package video;

/**
 * Hears a video output's surface events.
 */
public interface StreamListener {
    void notifyRedrawNeeded();

    void resetPlaybackState();

    void release();
}
