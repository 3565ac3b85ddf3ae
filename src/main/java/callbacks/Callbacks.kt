/*
 * Two single-method callbacks, each taking one untyped argument.
 */
package callbacks

interface ResultCallback {
    fun applyToolbar(arg: Any?)
}

interface ItemCallback {
    fun onItem(arg: Any?)
}
