/*
 * Checks that AppReactPackage, built with a group index, yields exactly that group's native module
 * and view manager names. It also checks that the ExoPlayer view manager's lazily built data
 * source builder is bound to the application context and seeded with a bitrate estimate of
 * 1000000.
 */
package app.telnebex

import com.brentvatne.exoplayer.ReactExoplayerViewManager
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppReactPackageTest {
    private val context = ReactApplicationContext(RuntimeEnvironment.getApplication())

    /**
     * Pairs the module names with the view manager names for one group index.
     */
    private fun names(index: Int) = AppReactPackage(index).let { group ->
        group.createNativeModules(context).map { it.name } to group.createViewManagers(context).map { it.name }
    }

    @Test
    fun groupsGiveTheirModulesAndViewManagers() {
        assertEquals(listOf("CacheModule") to emptyList<String>(), names(2))
        assertEquals(emptyList<String>() to listOf("ReactSliderManager"), names(0))
        assertEquals(listOf("VideoDecoderInfoModule", "VideoManagerModule") to listOf("ReactExoplayerViewManager"), names(8))
        assertEquals(listOf("BackgroundTimerModule") to emptyList<String>(), names(18))

        val player = AppReactPackage(8).createViewManagers(context)[0] as ReactExoplayerViewManager
        // Reading value builds the Lazy builder on first access.
        val builder = player.dataSourceBuilder.value
        assertSame(context.applicationContext, builder.context)
        assertEquals(1000000L, builder.bitrateEstimates[0])
    }
}
