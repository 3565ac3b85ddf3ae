/*
 * Optional settings where a null value means unset.
 */
package params

/** An option that may be unset. */
open class Value(val value: Any? = null) {
    fun hasValue() = value != null

    open fun get(): Any? = value

    fun getOr(fallback: Any?) = value ?: fallback

    fun isFalse() = value == false
}

class IntValue(value: Int? = null) : Value(value) {
    /**
     * Casts without a null check, so get on an unset IntValue throws; isPositive checks hasValue
     * first.
     */
    override fun get() = value as Int

    fun isPositive() = hasValue() && get() > 0
}

class ColorValue(value: Int? = null) : Value(value)
