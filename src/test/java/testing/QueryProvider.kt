package testing

import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri

/** A provider that only answers queries, as the tests' providers of other apps' data do. */
abstract class QueryProvider : ContentProvider() {
    override fun onCreate() = true
    override fun getType(uri: Uri) = null
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}
