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

/**
 * One Runnable serves two tasks. Mode 0 runs MusicModule setup, and any other mode creates a
 * metrics session. The fields are plain Objects, so the casts in run must match the constructor
 * that set mode.
 */
public final class ModuleRunnable implements Runnable {
    public final int mode;
    public final Object owner;
    public final boolean enabled;
    public final Object payload;
    public final Object sink;

    public ModuleRunnable(MusicModule musicModule, Bundle bundle, boolean z3, Promise promise) {
        this.mode = 0;
        this.owner = musicModule;
        this.payload = bundle;
        this.enabled = z3;
        this.sink = promise;
    }

    public ModuleRunnable(Context context, boolean z3, PlaybackState playbackState, SessionLockSource sessionLockSource) {
        this.mode = 1;
        this.owner = context;
        this.enabled = z3;
        this.payload = playbackState;
        this.sink = sessionLockSource;
    }

    @Override
    public final void run() {
        LogSessionId logSessionId;
        switch (this.mode) {
            case 0:
                MusicModule.runSetup((MusicModule) this.owner, (Bundle) this.payload, this.enabled, (Promise) this.sink);
                return;
            default:
                // Without the "media_metrics" service, nothing is registered and only a warning is
                // logged.
                MediaMetricsManager mediaMetricsManager = (MediaMetricsManager) ((Context) this.owner).getSystemService("media_metrics");
                MetricsSession metricsSession = mediaMetricsManager == null ? null : new MetricsSession((Context) this.owner, mediaMetricsManager.createPlaybackSession());
                if (metricsSession != null) {
                    boolean z3 = this.enabled;
                    PlaybackState playbackState = (PlaybackState) this.payload;
                    // enabled decides only whether analytics registers the session. The log
                    // session id is stored either way.
                    if (z3) {
                        AnalyticsCollector analyticsCollector = playbackState.analytics;
                        // getClass() throws NullPointerException here if analytics is null.
                        analyticsCollector.getClass();
                        analyticsCollector.sessions.register(metricsSession);
                    }
                    LogSessionId sessionId = metricsSession.playbackSession.getSessionId();
                    SessionLockSource sessionLockSource = (SessionLockSource) this.sink;
                    // The old id is read and replaced under the source's lock. Logger.check is
                    // given whether the old id was still LOG_SESSION_ID_NONE.
                    synchronized (sessionLockSource) {
                        SessionHolder sessionHolder = sessionLockSource.holder;
                        sessionHolder.getClass();
                        logSessionId = (LogSessionId) sessionHolder.logSessionId;
                        Logger.check(logSessionId.equals(LogSessionId.LOG_SESSION_ID_NONE));
                        sessionHolder.logSessionId = sessionId;
                    }
                    return;
                }
                Logger.warn("ExoPlayerImpl", "MediaMetricsService unavailable.");
                return;
        }
    }
}
