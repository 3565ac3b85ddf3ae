/*
 * React Native module that keeps its application context and reports the bridge name UtilsModule.
 */
package cn.toside.music.mobile.utils

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

class UtilsModule(val context: ReactApplicationContext) : NativeModule {
    override fun getName() = "UtilsModule"
}
