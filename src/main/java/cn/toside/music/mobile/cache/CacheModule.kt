/*
 * React Native module that keeps its application context and reports the bridge name CacheModule.
 */
package cn.toside.music.mobile.cache

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

class CacheModule(val context: ReactApplicationContext) : NativeModule {
    override fun getName() = "CacheModule"
}
