/*
 * React Native module that keeps its application context and reports the name FileSystemModule.
 */
package com.syvetro

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

class FileSystemModule(val context: ReactApplicationContext) : NativeModule {
    override fun getName() = "FileSystemModule"
}
