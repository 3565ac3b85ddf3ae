/*
 * A Runnable that does one of two jobs, chosen by which constructor built it. Mode 0 passes a
 * module, bundle, flag and promise to MusicModule.runSetup. Mode 1 creates a media metrics
 * playback session from a context, may register it with the playback state's analytics, and stores
 * its log session id in the holder guarded by the SessionLockSource. Both modes reuse the four
 * generic fields, so each field's meaning depends on mode, and run casts the fields back to match.
 */
package com.obdanor.trackplayer.module;

import android.content.Context;
import android.media.metrics.LogSessionId;
import android.media.metrics.MediaMetricsManager;
import android.os.Bundle;

import c3.SessionHolder;

import com.facebook.react.bridge.Promise;

import d0.Logger;
import k0.PlaybackState;

import l0.AnalyticsCollector;
import l0.MetricsSession;
import l0.SessionLockSource;

public final class ModuleRunnable implements Runnable {
    /**
     * Set by the constructor: 0 for setup and 1 for metrics. Run sends every non-zero value to the
     * metrics branch.
     */
    public final int mode;
    public final Object owner;
    public final boolean enabled;
    public final Object payload;
    public final Object sink;

    public ModuleRunnable(MusicModule musicModule, Bundle bundle, boolean enabled, Promise promise) {
        this.mode = 0;
        this.owner = musicModule;
        this.payload = bundle;
        this.enabled = enabled;
        this.sink = promise;
    }

    public ModuleRunnable(Context context, boolean enabled, PlaybackState playbackState, SessionLockSource sessionLockSource) {
        this.mode = 1;
        this.owner = context;
        this.enabled = enabled;
        this.payload = playbackState;
        this.sink = sessionLockSource;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                MusicModule.runSetup((MusicModule) this.owner, (Bundle) this.payload, this.enabled, (Promise) this.sink);
                return;
            // Reached for mode 1, so the casts below assume the fields came from the Context-based
            // constructor.
            default:
                MediaMetricsManager mediaMetricsManager = (MediaMetricsManager) ((Context) this.owner).getSystemService(Context.MEDIA_METRICS_SERVICE);
                // A null manager means the service is unavailable, so no session is made and the
                // warning at the end is logged.
                MetricsSession metricsSession = mediaMetricsManager == null ? null : new MetricsSession((Context) this.owner, mediaMetricsManager.createPlaybackSession());
                if (metricsSession != null) {
                    PlaybackState playbackState = (PlaybackState) this.payload;
                    // The flag only controls registering with analytics. The session id is stored
                    // either way.
                    if (this.enabled) {
                        AnalyticsCollector analyticsCollector = playbackState.analytics;
                        analyticsCollector.sessions.register(metricsSession);
                    }
                    LogSessionId sessionId = metricsSession.playbackSession.getSessionId();
                    SessionLockSource sessionLockSource = (SessionLockSource) this.sink;
                    // Locking the source makes the check-then-assign on the holder atomic with
                    // respect to other code that synchronizes on the same object.
                    synchronized (sessionLockSource) {
                        SessionHolder sessionHolder = sessionLockSource.holder;
                        // Logger.check is told whether the id is still LOG_SESSION_ID_NONE, so the
                        // holder is expected to receive an id only once.
                        Logger.check(sessionHolder.logSessionId.equals(LogSessionId.LOG_SESSION_ID_NONE));
                        sessionHolder.logSessionId = sessionId;
                    }
                    return;
                }
                Logger.warn("ExoPlayerImpl", "MediaMetricsService unavailable.");
                return;
        }
    }
}
