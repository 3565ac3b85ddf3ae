/*
 * React Native module that keeps its application context and reports the bridge name
 * UserApiModule.
 */
package cn.toside.music.mobile.userApi

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

class UserApiModule(val context: ReactApplicationContext) : NativeModule {
    override fun getName() = "UserApiModule"
}
