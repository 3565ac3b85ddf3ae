/*
 * React Native module that keeps its application context and reports the bridge name CryptoModule.
 */
package cn.toside.music.mobile.crypto

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

class CryptoModule(val context: ReactApplicationContext) : NativeModule {
    override fun getName() = "CryptoModule"
}
