package tasks

import android.widget.ImageButton
import buttons.FragmentRegistry
import toolbar.TitleBar

/** Tags the title bar's navigation button with the button's test id. */
class DeferredTask(val kind: Int, val titleBar: TitleBar, val registry: FragmentRegistry) : Runnable {
    override fun run() {
        val button = (0 until titleBar.childCount).map { titleBar.getChildAt(it) }
            .firstOrNull { it is ImageButton && it.drawable === titleBar.navigationIcon }
        button?.tag = registry.buttonOptions.testId.get()
    }
}
