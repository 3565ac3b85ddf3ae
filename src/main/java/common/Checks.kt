/*
 * Compares two values with ==, so equals decides and null equals null.
 */
package common

object Checks {
    fun equal(first: Any?, second: Any?) = first == second
}
