package drawables

import android.graphics.ColorFilter

/** Drawable properties to apply; -1 leaves a property unset. */
class DrawableState(
    var alpha: Int = -1,
    var colorFilterSet: Boolean = false,
    var colorFilter: ColorFilter? = null,
    var dither: Int = -1,
    var filterBitmap: Int = -1,
)
