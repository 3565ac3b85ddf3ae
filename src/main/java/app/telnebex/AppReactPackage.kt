/*
 * Serves as one of several React Native packages, chosen by [index], each of which contributes a
 * fixed set of native modules and view managers. Both factory methods switch on the same index, so
 * an instance always pairs the modules and views at that index. Indexes outside 0..17 yield the
 * background timer module and no view managers. Modules and managers are constructed fresh with
 * the supplied context on every call.
 */
package app.telnebex

import playback.DataSourceBuilder

import cn.toside.music.mobile.aiSharjeck.AISharjeckModule
import cn.toside.music.mobile.cache.CacheModule
import cn.toside.music.mobile.crypto.CryptoModule
import cn.toside.music.mobile.ktv.CfssSpiderModule
import cn.toside.music.mobile.lyric.LyricModule
import cn.toside.music.mobile.sourcePush.SourcePushModule
import cn.toside.music.mobile.userApi.UserApiModule
import cn.toside.music.mobile.utils.UtilsModule
import cn.toside.music.mobile.wallpaper.WallpaperModule

import com.brentvatne.exoplayer.ReactExoplayerViewManager
import com.brentvatne.react.VideoDecoderInfoModule
import com.brentvatne.react.VideoManagerModule
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.syvetro.FileSystemModule
import com.obdanor.trackplayer.module.MusicModule
import com.localmediametadata.LocalMediaMetadataModule
import com.masteratul.exceptionhandler.ReactNativeExceptionHandlerModule
import com.ocetnik.timer.BackgroundTimerModule
import com.reactnativecommunity.slider.ReactSliderManager
import com.reactnativepagerview.PagerViewViewManager
import com.reactnativequickmd5.QuickMd5Module
import com.rnfs.RNFSManager

import holder.ValueHolder

import java.util.Arrays
import java.util.Collections

import rnpackage.ModulePackage

class AppReactPackage(val index: Int) : ModulePackage {

    /**
     * Indexes 0 and 15 contribute no modules, and index 8 contributes two video modules. Every
     * other index from 1 to 17 contributes exactly one module.
     */
    override fun createNativeModules(context: ReactApplicationContext): List<NativeModule> {
        when (index) {
            0 -> return Collections.emptyList()
            1 -> return Arrays.asList(
                AISharjeckModule(context)
            )
            2 -> return Arrays.asList(
                CacheModule(context)
            )
            3 -> return Arrays.asList(
                CryptoModule(context)
            )
            4 -> return Arrays.asList(
                CfssSpiderModule(context)
            )
            5 -> return Arrays.asList(
                SourcePushModule(context)
            )
            6 -> return Arrays.asList(
                UserApiModule(context)
            )
            7 -> return Arrays.asList(
                WallpaperModule(context)
            )
            8 -> return listOf<NativeModule>(
                VideoDecoderInfoModule(context),
                VideoManagerModule(context)
            )
            9 -> return Arrays.asList(LyricModule(context))
            10 -> return Arrays.asList(UtilsModule(context))
            11 -> {
                // Some cases return growable lists and others fixed-size or immutable ones, so
                // callers should not add to the returned list.
                val modules: MutableList<NativeModule> = ArrayList()
                modules.add(FileSystemModule(context))

                return modules
            }
            12 -> {
                val modules: MutableList<NativeModule> = ArrayList()
                modules.add(RNFSManager(context))

                return modules
            }
            13 -> return Collections.singletonList(MusicModule(context))
            14 -> {
                val modules: MutableList<NativeModule> = ArrayList()
                modules.add(LocalMediaMetadataModule(context))

                return modules
            }
            15 -> return emptyList()

            16 -> return Arrays.asList(
                ReactNativeExceptionHandlerModule(context)
            )
            17 -> return Collections.singletonList(QuickMd5Module(context))
            else -> {}
        }
        // Reached only for indexes outside 0..17, since every listed case returns.
        val modules: MutableList<NativeModule> = ArrayList()
        modules.add(BackgroundTimerModule(context))

        return modules
    }

    /**
     * Only indexes 0, 8 and 15 contribute view managers: a slider, a video player view and a pager
     * view.
     */
    override fun createViewManagers(context: ReactApplicationContext): List<ViewManager<*, *>> {
        when (index) {
            0 -> return Arrays.asList<ViewManager<*, *>>(
                ReactSliderManager()
            )

            1 -> return Collections.emptyList()
            2 -> return Collections.emptyList()
            3 -> return Collections.emptyList()
            4 -> return Collections.emptyList()
            5 -> return Collections.emptyList()
            6 -> return Collections.emptyList()
            7 -> return Collections.emptyList()
            8 -> {
                // The holder is filled before the view manager is constructed, so the manager
                // receives a holder that already contains the data source builder.
                val mediaSourceFactoryRef: ValueHolder<DataSourceBuilder> = ValueHolder<DataSourceBuilder>()
                // Initial estimates keyed by small integers: key 0 maps to 1,000,000, and keys 2,
                // 3, 4, 5, 7, 9 and 10 map to -9223372036854775807. Keys 1, 6 and 8 are left
                // absent.
                val estimates = HashMap<Int, Long>(8)
                estimates[0] = 1000000L
                estimates[2] = -9223372036854775807L
                estimates[3] = -9223372036854775807L
                estimates[4] = -9223372036854775807L
                estimates[5] = -9223372036854775807L
                estimates[10] = -9223372036854775807L
                estimates[9] = -9223372036854775807L
                estimates[7] = -9223372036854775807L
                val dataSourceBuilder: DataSourceBuilder = DataSourceBuilder(
                    context.applicationContext,
                    estimates
                )
                mediaSourceFactoryRef.value = dataSourceBuilder
                return listOf<ViewManager<*, *>>(
                    ReactExoplayerViewManager(mediaSourceFactoryRef)
                )
            }

            9 -> return Collections.emptyList()
            10 -> return Collections.emptyList()
            11 -> return Collections.emptyList()
            // An empty list, the same result as the other empty cases.
            12 -> return Arrays.asList<ViewManager<*, *>>()
            13 -> return Collections.emptyList()
            14 -> return Collections.emptyList()
            15 -> return listOf<ViewManager<*, *>>(PagerViewViewManager())
            16 -> return Collections.emptyList()
            17 -> return Collections.emptyList()
            else -> {}
        }
        return Collections.emptyList<ViewManager<*, *>>()
    }
}
