/*
 * React Native module that keeps its application context and reports the bridge name
 * SourcePushModule.
 */
package cn.toside.music.mobile.sourcePush

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

class SourcePushModule(val context: ReactApplicationContext) : NativeModule {
    override fun getName() = "SourcePushModule"
}
