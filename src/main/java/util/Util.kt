/*
 * Declares two nullable-value callbacks and a Long clamp; clamp(15, 0, 10) is 10.
 */
package util

interface ValueConsumer {
    fun accept(entry: Any?)
}

interface ListenerEvent {
    fun invoke(entry: Any?)
}

object Numbers {
    fun clamp(value: Long, min: Long, max: Long) = Math.max(min, Math.min(value, max))
}
