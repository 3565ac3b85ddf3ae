/*
 * Builds one context and prints, for each package group from 0 to 18, the names of the native
 * modules and view managers it creates, as the React Native host would ask for them.
 */
package example

import app.telnebex.AppReactPackage
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Plays React Native's part: asks each package group for its modules and view managers. */
@RunWith(RobolectricTestRunner::class)
class ReactHostExample {
    @Test
    fun run() {
        val context = ReactApplicationContext(RuntimeEnvironment.getApplication())
        // The range is inclusive, so there are 19 groups.
        for (index in 0..18) {
            val group = AppReactPackage(index)
            println("$index modules=${group.createNativeModules(context).map { it.name }} " +
                "viewManagers=${group.createViewManagers(context).map { it.name }}")
        }
    }
}
