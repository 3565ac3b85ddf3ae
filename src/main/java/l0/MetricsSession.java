package l0;

import android.content.Context;
import android.media.metrics.PlaybackSession;

/**
 * A playback session of the media metrics service.
 */
public final class MetricsSession {
    public final Context context;
    public final PlaybackSession playbackSession;

    public MetricsSession(Context context, PlaybackSession playbackSession) {
        this.context = context;
        this.playbackSession = playbackSession;
    }
}
