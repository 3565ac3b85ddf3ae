package bottomtabs

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import app.delegate.Indexer
import images.IconLoader
import options.BottomTabOptions
import params.Value
import tabs.TabBar
import wrappers.ViewWrapper

/**
 * Applies tab options to the bar of a bottom tabs layout whose tabs show the screens of
 * [screenIds], in order.
 */
class TabPresenter(
    screenIds: List<String>,
    val iconLoader: IconLoader,
    val defaultTypeface: Typeface? = null,
    val defaultDotColor: Int = -65536,
) {
    val tabLookup = Indexer { screenIds.indexOf(it) }
    val typefaceLoader: (String) -> Typeface? = { Typeface.create(it, Typeface.NORMAL) }

    /** Its inner view is the TabBar once the bar exists. */
    val tabBarHolder = ViewWrapper(null)

    companion object {
        fun hasDot(tabOptions: BottomTabOptions) = (tabOptions.dotIndicator.third as Value).hasValue()
    }
}

/** Sets a loaded image as the tab's icon (which 0) or selected icon (which 1). */
class TabIconCallback(val tabBar: TabBar, val index: Int, val which: Int) {
    fun onLoaded(icon: Drawable) {
        if (which == 0) tabBar.setIcon(index, icon) else tabBar.setSelectedIcon(index, icon)
    }
}
