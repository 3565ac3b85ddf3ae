/*
 * Decodes an icon from the local path of a url and hands it to a tab's callback as a
 * BitmapDrawable built with the context's resources.
 */
package images

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import bottomtabs.TabIconCallback

/** Loads icons from the image files that their urls name. */
class IconLoader(val context: Context) {
    companion object {
        fun load(loader: IconLoader, url: String?, callback: TabIconCallback) {
            val bitmap = BitmapFactory.decodeFile(Uri.parse(url).path) ?: return
            callback.onLoaded(BitmapDrawable(loader.context.resources, bitmap))
        }
    }
}
