/*
 * React Native module that keeps its application context and reports the bridge name LyricModule.
 */
package cn.toside.music.mobile.lyric

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

class LyricModule(val context: ReactApplicationContext) : NativeModule {
    override fun getName() = "LyricModule"
}
