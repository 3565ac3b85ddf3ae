package rnpackage

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * What the host asks of each package: its native modules and its view managers.
 */
interface ModulePackage {
    fun createNativeModules(context: ReactApplicationContext): List<NativeModule>

    fun createViewManagers(context: ReactApplicationContext): List<ViewManager<*, *>>
}
