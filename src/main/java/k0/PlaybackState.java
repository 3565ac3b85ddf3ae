package k0;

import l0.AnalyticsCollector;

/**
 * The player's state that a metrics session is attached to.
 */
public final class PlaybackState {
    public AnalyticsCollector analytics;

    public PlaybackState(AnalyticsCollector analytics) {
        this.analytics = analytics;
    }
}
