/*
 * Reads a colour resource through Context.getColor, styled by the context's theme.
 */
package compat

import android.content.Context

object ResourceCompat {
    fun getColor(context: Context, colorRes: Int) = context.getColor(colorRes)
}
