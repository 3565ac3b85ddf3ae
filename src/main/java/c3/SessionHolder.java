package c3;

import android.media.metrics.LogSessionId;

/**
 * The player's media metrics log session id.
 */
public final class SessionHolder {
    public LogSessionId logSessionId = LogSessionId.LOG_SESSION_ID_NONE;
}
