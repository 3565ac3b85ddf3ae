/*
 * Draws tab badges and lays out a row of tab text views. BadgeDrawable paints a filled circle with
 * optional centred text. TabBar keeps one slot per tab in parallel arrays. The setters store
 * through update and refresh only on change, while setBadge rebuilds and refreshes on every call.
 * refresh copies every slot onto its TextView, using the selected variants for selectedIndex.
 */
package tabs

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.widget.LinearLayout
import android.widget.TextView
import badges.Badge
import navigation.TabNavigation

/** One tab of the bar. */
class TabItem(var title: String?)

/**
 * A badge: a solid circle [size] px across in [color], with [text] centred in [textColor]. Size 0
 * fits the text, or makes a small dot when there is none.
 */
class BadgeDrawable(val text: String?, val textColor: Int, val color: Int, size: Int) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 24f; textAlign = Paint.Align.CENTER }
    /**
     * A positive size wins; otherwise the larger of text width and text size plus 8, or 12 with no
     * text. For example, size 0 and a text measuring 10 px gives max(10, 24) + 8 = 32.
     */
    private val diameter = if (size > 0) size else text?.let { maxOf(paint.measureText(it), paint.textSize).toInt() + 8 } ?: 12
    private var currentAlpha = 255

    override fun getIntrinsicWidth() = diameter

    override fun getIntrinsicHeight() = diameter

    override fun draw(canvas: Canvas) {
        val x = bounds.exactCenterX()
        val y = bounds.exactCenterY()
        paint.color = color
        // Scales the colour's own alpha by the drawable alpha: an opaque colour at currentAlpha
        // 128 gives 255 * 128 / 255 = 128.
        paint.alpha = Color.alpha(color) * currentAlpha / 255
        canvas.drawCircle(x, y, minOf(bounds.width(), bounds.height()) / 2f, paint)
        text ?: return
        paint.color = textColor
        paint.alpha = Color.alpha(textColor) * currentAlpha / 255
        // Centres the glyphs on y. Ascent is negative, so an ascent of -22 and a descent of 6 move
        // the baseline down by 8.
        canvas.drawText(text, x, y - (paint.ascent() + paint.descent()) / 2, paint)
    }

    override fun getAlpha() = currentAlpha

    override fun setAlpha(alpha: Int) {
        currentAlpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    override fun getOpacity() = PixelFormat.TRANSLUCENT
}

/**
 * A row of one TextView per tab. The per-tab options live in the arrays below; refresh applies
 * them to the tab views.
 */
open class TabBar(context: Context, titles: List<String?>) : LinearLayout(context), TabNavigation {
    private val items = titles.map { TabItem(it) }
    val tabViews = items.map { TextView(context).also { addView(it) } }
    /**
     * Null slots mean unset. For colours and sizes, refresh then leaves the view's value
     * untouched, but a null typeface is assigned as is.
     */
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
    private val badgeDrawables = arrayOfNulls<BadgeDrawable>(items.size)
    var selectedIndex = 0

    fun itemAt(index: Int) = items[index]

    fun setIconWidth(index: Int, width: Int) = update(iconWidths, index, width)

    fun setIconHeight(index: Int, height: Int) = update(iconHeights, index, height)

    fun setFontSize(index: Int, size: Int) = update(fontSizes, index, size)

    fun setSelectedFontSize(index: Int, size: Int) = update(selectedFontSizes, index, size)

    fun setIcon(index: Int, icon: Drawable) = update(icons, index, icon)

    fun setSelectedIcon(index: Int, icon: Drawable) = update(selectedIcons, index, icon)

    /** Unset badge colours show as white text on red; an animated badge fades in. */
    override fun setBadge(badge: Badge, index: Int) {
        badges[index] = badge
        // A text colour of 0 and a background of -1 count as unset, becoming white and red.
        val textColor = if (badge.textColor == 0) Color.WHITE else badge.textColor
        val color = if (badge.backgroundColor == -1) Color.RED else badge.backgroundColor
        // Builds a new drawable and refreshes on every call, even when the badge is unchanged.
        badgeDrawables[index] = BadgeDrawable(badge.text, textColor, color, badge.size).also {
            // Fades in from transparent by driving the drawable's alpha property through setAlpha.
            if (badge.animate) ObjectAnimator.ofInt(it, "alpha", 0, 255).start()
        }
        refresh()
    }

    // Refreshes only when the stored value changes.
    private fun <T> update(values: Array<T?>, index: Int, value: T) {
        if (values[index] != value) {
            values[index] = value
            refresh()
        }
    }

    open fun refresh() {
        tabViews.forEachIndexed { i, view ->
            val selected = i == selectedIndex
            view.text = items[i].title
            (if (selected) selectedTextColors[i] ?: textColors[i] else textColors[i])?.let { view.setTextColor(it) }
            view.typeface = typefaces[i]
            (if (selected) selectedFontSizes[i] ?: fontSizes[i] else fontSizes[i])?.let { view.textSize = it.toFloat() }
            val icon = (if (selected) selectedIcons[i] else null) ?: icons[i]
            // A compound drawable needs bounds to show; for example, a width of 5 with no height
            // gives 5 by the intrinsic height.
            icon?.setBounds(0, 0, iconWidths[i] ?: icon.intrinsicWidth, iconHeights[i] ?: icon.intrinsicHeight)
            val badge = badgeDrawables[i]?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
            // Places the icon above the text and the badge at the end side.
            view.setCompoundDrawablesRelative(null, icon, badge, null)
        }
    }
}
