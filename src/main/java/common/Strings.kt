package common

import android.content.Context
import android.os.Process
import java.util.concurrent.Future

object Strings {
    /** The permission's state for this process. */
    fun checkPermission(context: Context, permission: String) =
        context.checkPermission(permission, Process.myPid(), Process.myUid())

    fun decode(bytes: ByteArray) = String(bytes, Charsets.UTF_8)

    /** The text after the last dot, or "" without one. */
    fun extensionOf(name: String) = name.substringAfterLast('.', "")

    /** The value of a future that is already done. */
    fun getDoneValue(future: Future<*>): Any? = future.get()
}
