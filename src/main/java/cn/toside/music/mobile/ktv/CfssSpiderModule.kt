/*
 * React Native module that keeps its application context and reports the bridge name
 * CfssSpiderModule.
 */
package cn.toside.music.mobile.ktv

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

class CfssSpiderModule(val context: ReactApplicationContext) : NativeModule {
    override fun getName() = "CfssSpiderModule"
}
