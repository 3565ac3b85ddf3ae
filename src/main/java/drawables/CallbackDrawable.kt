/*
 * A Drawable that paints nothing and ignores alpha and colour filters; it only carries a callback
 * holder that setCallbackHolder replaces.
 */
package drawables

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/** A drawable that also keeps a callback holder. */
open class CallbackDrawable : Drawable() {
    var holder: DrawableCallbackHolder? = null
        /**
         * The setter is private, so outside code changes the holder only through
         * setCallbackHolder.
         */
        private set

    fun setCallbackHolder(holder: DrawableCallbackHolder?) {
        this.holder = holder
    }

    override fun draw(canvas: Canvas) {}

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
