/*
 * Declares paired start and stop callbacks with no arguments.
 */
package ui

interface ViewLifecycle {
    fun onStart()

    fun onStop()
}
