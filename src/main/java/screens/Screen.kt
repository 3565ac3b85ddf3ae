package screens

import android.os.Handler
import android.os.Looper
import options.TrackState
import params.Value

/**
 * One screen of a navigation stack: it keeps the value, title and options applied to it.
 */
open class Screen(val id: String) {
    var value: Value? = null
    var title: String? = null
    var options: TrackState? = null
    var destroyed = false
    val pressedButtons = ArrayList<String>()

    fun post(action: Runnable) = Handler(Looper.getMainLooper()).post(action)

    fun destroy() {
        destroyed = true
    }

    fun applyValue(value: Value?) {
        this.value = value
    }

    fun applyText(title: String?) {
        this.title = title
    }

    fun applyState(options: TrackState?) {
        this.options = options
    }

    fun onButtonPressed(buttonId: String) {
        pressedButtons.add(buttonId)
    }
}
