package collect

/** A list that can no longer change. */
class ImmutableSeq(items: List<Any?>) : List<Any?> by items

class ListBuilder {
    private val items = ArrayList<Any?>()

    fun add(item: Any?): ListBuilder {
        items.add(item)
        return this
    }

    fun build() = ImmutableSeq(ArrayList(items))
}

object Lists {
    fun builder() = ListBuilder()
}
