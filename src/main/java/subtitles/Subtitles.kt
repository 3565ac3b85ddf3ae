package subtitles

/** Cues that start at [startTimeUs] and last [durationUs]. */
class TimedCues(val startTimeUs: Long, val cues: List<Any?>, val durationUs: Long) {
    val endTimeUs get() = startTimeUs + durationUs
}

data class TimedCueGroup(val startTimeUs: Long, val cues: Any)

/** Keeps every group; outputs those ending at or after [startLimitUs]. */
class CueCollector(val startLimitUs: Long) {
    val groups = ArrayList<TimedCueGroup>()
    val outputs = ArrayList<TimedCueGroup>()

    fun output(group: TimedCueGroup) {
        outputs.add(group)
    }
}
