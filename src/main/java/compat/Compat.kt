package compat

import android.content.ClipData
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ContentInfo
import core.ContentInfoHolder
import core.InsetsApplyListener
import core.WindowInsetsData
import widgets.EditorView

typealias InsetsListener = InsetsApplyListener

typealias InsetsState = WindowInsetsData

/** The content builder below API 31; it is its own payload. */
class LegacyContentBuilder : ContentBuilder, ContentInfoHolder {
    @JvmField
    var clip: ClipData? = null
    @JvmField
    var source = 0
    @JvmField
    var linkUri: Uri? = null

    @JvmField
    var extras: Bundle? = null

    override fun setLinkUri(linkUri: Uri?) {
        this.linkUri = linkUri
    }

    override fun setExtras(extras: Bundle?) {
        this.extras = extras
    }

    override fun build() = this

    override fun getFlags() = 0

    // There is no platform ContentInfo below API 31.
    override fun toContentInfo(): ContentInfo? = null

    override fun getSource() = source

    override fun getClip() = clip
}

object InputUtils {
    /** Hands the payload to the view; returns what it did not consume, null when all was. */
    fun receiveContent(view: EditorView?, payload: ContentInfoHolder): Any? =
        if (Build.VERSION.SDK_INT >= 31) view!!.performReceiveContent(payload.toContentInfo()) else payload
}
