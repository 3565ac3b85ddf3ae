package cues

object CueLists {
    /** The cues paired with how long they are shown. */
    fun withDuration(cues: List<Any?>, durationUs: Long) = Pair(cues, durationUs)
}
