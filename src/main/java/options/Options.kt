/*
 * Holds screen options as trees of optional values. TrackState wraps BottomTabOptions, whose
 * fields default to unset Value, IntValue or ColorValue instances, so callers test hasValue
 * instead of null.
 */
package options

import android.graphics.Typeface
import params.ColorValue
import params.IntValue
import params.Value

/** The options applied to a screen. */
class TrackState(val bottomTab: BottomTabOptions = BottomTabOptions()) {
    companion object {
        /**
         * One shared instance with every option unset; the stack tests compare it by identity.
         */
        val EMPTY = TrackState()
    }
}

class BottomTabOptions(
    val text: Value = Value(),
    val textColor: ColorValue = ColorValue(),
    val selectedTextColor: ColorValue = ColorValue(),
    val font: FontOption = FontOption(),
    val fontSize: IntValue = IntValue(),
    val selectedFontSize: IntValue = IntValue(),
    val icon: Value = Value(),
    val selectedIcon: Value = Value(),
    val iconWidth: IntValue = IntValue(),
    val iconHeight: IntValue = IntValue(),
    val testId: Value = Value(),
    val dotIndicator: DotIndicator = DotIndicator(),
    val badge: Value = Value(),
    val badgeSize: IntValue = IntValue(),
    val animateBadge: Value = Value(),
)

/** Dot size, colour, visibility and animation. */
class DotIndicator(
    val first: Any = IntValue(),
    val second: Any = ColorValue(),
    val third: Any = Value(),
    val fourth: Any = Value(),
)

class FontOption(val family: String? = null) : Value(family) {
    /**
     * Calls loader only when family is set; a null family, or a loader that returns null, gives
     * defaultTypeface.
     */
    fun resolve(loader: (String) -> Typeface?, defaultTypeface: Typeface?) = family?.let(loader) ?: defaultTypeface
}

open class ButtonOptions(val id: String, val testId: Value = Value(), val description: Value = Value())

/**
 * Passes only id on, so testId and description stay unset for back buttons.
 */
class BackButtonOptions(id: String, val autoPop: Value = Value()) : ButtonOptions(id)

class TrackOptions(val windowIndex: Int)
