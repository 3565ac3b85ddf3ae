package tabs

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.widget.LinearLayout
import android.widget.TextView
import badges.Badge
import navigation.TabNavigation

/** One tab of the bar. */
class TabItem(var title: String?)

/**
 * A row of one TextView per tab. The per-tab options live in the arrays below; refresh applies
 * them to the tab views.
 */
open class TabBar(context: Context, titles: List<String?>) : LinearLayout(context), TabNavigation {
    private val items = titles.map { TabItem(it) }
    val tabViews = items.map { TextView(context).also { addView(it) } }
    val textColors = arrayOfNulls<Int>(items.size)
    val selectedTextColors = arrayOfNulls<Int>(items.size)
    val typefaces = arrayOfNulls<Typeface>(items.size)
    val fontSizes = arrayOfNulls<Int>(items.size)
    val selectedFontSizes = arrayOfNulls<Int>(items.size)
    val iconWidths = arrayOfNulls<Int>(items.size)
    val iconHeights = arrayOfNulls<Int>(items.size)
    val icons = arrayOfNulls<Drawable>(items.size)
    val selectedIcons = arrayOfNulls<Drawable>(items.size)
    val badges = arrayOfNulls<Badge>(items.size)
    var selectedIndex = 0

    fun itemAt(index: Int) = items[index]

    fun setIconWidth(index: Int, width: Int) = update { iconWidths[index] = width }

    fun setIconHeight(index: Int, height: Int) = update { iconHeights[index] = height }

    fun setFontSize(index: Int, size: Int) = update { fontSizes[index] = size }

    fun setSelectedFontSize(index: Int, size: Int) = update { selectedFontSizes[index] = size }

    fun setIcon(index: Int, icon: Drawable) = update { icons[index] = icon }

    fun setSelectedIcon(index: Int, icon: Drawable) = update { selectedIcons[index] = icon }

    override fun setBadge(badge: Badge, index: Int) {
        badges[index] = badge
    }

    private fun update(change: () -> Unit) {
        change()
        refresh()
    }

    open fun refresh() {
        tabViews.forEachIndexed { i, view ->
            val selected = i == selectedIndex
            view.text = items[i].title
            (if (selected) selectedTextColors[i] ?: textColors[i] else textColors[i])?.let { view.setTextColor(it) }
            view.typeface = typefaces[i]
            (if (selected) selectedFontSizes[i] ?: fontSizes[i] else fontSizes[i])?.let { view.textSize = it.toFloat() }
            val icon = (if (selected) selectedIcons[i] else null) ?: icons[i]
            icon?.setBounds(0, 0, iconWidths[i] ?: icon.intrinsicWidth, iconHeights[i] ?: icon.intrinsicHeight)
            view.setCompoundDrawables(null, icon, null, null)
        }
    }
}
