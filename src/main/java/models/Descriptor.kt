package models

/** A keyed descriptor; two with the same key are equivalent when their contents match. */
class Descriptor(val key: String?, val content: Content) {
    class Content(val value: Any?) {
        fun matches(other: Content) = value == other.value
    }
}
