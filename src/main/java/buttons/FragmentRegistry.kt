package buttons

import options.ButtonOptions

/** A toolbar button's options and the colour of its icon, if any. */
class FragmentRegistry(val buttonOptions: ButtonOptions, private val color: Int? = null) {
    fun iconColor() = color
}
