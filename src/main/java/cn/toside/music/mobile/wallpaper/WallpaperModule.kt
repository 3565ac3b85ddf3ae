/*
 * React Native module that keeps its application context and reports the bridge name
 * WallpaperModule.
 */
package cn.toside.music.mobile.wallpaper

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

class WallpaperModule(val context: ReactApplicationContext) : NativeModule {
    override fun getName() = "WallpaperModule"
}
