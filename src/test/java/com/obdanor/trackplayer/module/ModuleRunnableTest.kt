/*
 * Covers both uses of ModuleRunnable. In setup form it stores options, starts MusicService with
 * those options as extras and resolves the promise, and a repeated setup is rejected without
 * starting the service again. In metrics form it stores a log session id in the lock's holder. It
 * registers a playback session with the analytics collector only when enabled, and throws when the
 * lock already holds an id.
 */
package com.obdanor.trackplayer.module

import android.media.metrics.LogSessionId
import android.os.Bundle
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.obdanor.trackplayer.service.MusicService
import k0.PlaybackState
import l0.AnalyticsCollector
import l0.SessionLockSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ModuleRunnableTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Records the last outcome: "resolved <value>" on resolve, or just the error code on reject.
     */
    private class Answer : Promise {
        var outcome: String? = null

        override fun resolve(value: Any?) {
            outcome = "resolved $value"
        }

        override fun reject(code: String, message: String) {
            outcome = code
        }
    }

    @Test
    fun setupKeepsOptionsStartsTheServiceOnceAndRejectsARepeat() {
        val module = MusicModule(ReactApplicationContext(app))
        val options = Bundle().apply { putString("repeatMode", "queue") }
        val answer = Answer()
        ModuleRunnable(module, options, false, answer).run()
        assertSame(options, module.options)
        // nextStartedService consumes the recorded start, so the null check after the repeat sees
        // only starts made since.
        val started = shadowOf(app).nextStartedService
        assertEquals(MusicService::class.java.name, started.component!!.className)
        assertEquals("queue", started.getStringExtra("repeatMode"))
        assertEquals("resolved null", answer.outcome)

        val repeat = Answer()
        ModuleRunnable(module, Bundle(), true, repeat).run()
        assertEquals("player_already_initialized", repeat.outcome)
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun metricsSessionIdIsStoredOnceAndRegisteredOnlyWhenEnabled() {
        val analytics = AnalyticsCollector()
        val lock = SessionLockSource()
        // When enabled, exactly one session is registered, and its id is the one stored in the
        // lock.
        ModuleRunnable(app, true, PlaybackState(analytics), lock).run()
        assertEquals(1, analytics.sessions.size)
        assertEquals(analytics.sessions[0].playbackSession.sessionId, lock.holder.logSessionId)
        assertNotEquals(LogSessionId.LOG_SESSION_ID_NONE, lock.holder.logSessionId)

        val quiet = AnalyticsCollector()
        val quietLock = SessionLockSource()
        // When disabled, no session is registered, yet a real id is still stored.
        ModuleRunnable(app, false, PlaybackState(quiet), quietLock).run()
        assertEquals(0, quiet.sessions.size)
        assertNotEquals(LogSessionId.LOG_SESSION_ID_NONE, quietLock.holder.logSessionId)

        // Reusing a lock whose holder already has an id throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) {
            ModuleRunnable(app, false, PlaybackState(quiet), quietLock).run()
        }
    }
}
