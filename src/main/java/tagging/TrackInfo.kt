package tagging

import org.jaudiotagger.audio.AudioHeader

/** Length, bitrate and encoding of a track, read from its audio header. */
class TrackInfo(private val header: AudioHeader) {
    /** Length in seconds. */
    fun interval(): Int = header.trackLength

    fun bitrate(): String = header.bitRate

    fun typeName(): String = header.encodingType
}
