package extractor

/** Maps a time in microseconds to a position in a stream. */
interface TimeScaler {
    fun scaleTime(timeUs: Long): Long
}

class StreamMetadata(val sampleRate: Int, val totalSamples: Long)
