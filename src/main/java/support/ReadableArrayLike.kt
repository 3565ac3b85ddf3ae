package support

/** A read-only array of JS values. */
interface ReadableArrayLike {
    fun getCount(): Int

    fun getInt(index: Int): Int

    fun getString(index: Int): String?

    fun contains(index: Int): Boolean

    fun getBoolean(index: Int): Boolean

    fun getDouble(index: Int): Double
}
