package insets

import android.view.View
import core.WindowInsetsData

/** Pads a view by the system window insets it is given. */
class InsetsHandler {
    fun applyInsets(view: View, insets: WindowInsetsData): WindowInsetsData {
        val i = insets.insets
        view.setPadding(i.systemWindowInsetLeft, i.systemWindowInsetTop, i.systemWindowInsetRight, i.systemWindowInsetBottom)
        return insets
    }
}
