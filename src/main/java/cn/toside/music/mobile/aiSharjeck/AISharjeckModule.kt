/*
 * React Native module that keeps its application context and reports the bridge name
 * AISharjeckModule.
 */
package cn.toside.music.mobile.aiSharjeck

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

class AISharjeckModule(val context: ReactApplicationContext) : NativeModule {
    override fun getName() = "AISharjeckModule"
}
