package press

import android.view.View
import buttons.FragmentRegistry
import options.ButtonOptions

interface PressHandler {
    fun onButtonPress(button: ButtonOptions)
}

/** Hands a click on a button to its press handler. */
class ClickAdapter(val kind: Int, val handler: PressHandler, val registry: FragmentRegistry) : View.OnClickListener {
    override fun onClick(view: View) = handler.onButtonPress(registry.buttonOptions)
}
