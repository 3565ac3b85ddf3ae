/*
 * Wraps an input method's InputContentInfo and forwards its description, content uri, link uri and
 * permission request; unwrap returns the wrapped object itself.
 */
package content

import android.net.Uri
import android.view.inputmethod.InputContentInfo

/** Content an input method commits. */
open class ContentInfo(val info: InputContentInfo) {
    val description get() = info.description

    fun contentUri(): Uri = info.contentUri

    fun linkUri(): Uri? = info.linkUri

    open fun requestPermission() = info.requestPermission()

    fun unwrap(): Any = info
}
