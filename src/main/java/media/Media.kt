/*
 * Declares the callbacks a player reports through, one nullable value per method, and the plain
 * media types those callbacks carry.
 */
package media

import collect.ImmutableSeq
import text.CueBatch

/** Hears what the player reports. */
interface EventSink {
    fun onMetadata(metadata: MetadataSpec?)

    fun onAudioAttributes(audioAttributes: AudioAttributesSpec?)

    fun onTracks(tracks: TrackSet?)

    fun onCueBatch(cues: CueBatch?)

    fun onDeviceInfo(deviceInfo: DeviceSpec?)

    /**
     * Takes cues as an ImmutableSeq, whereas onCueBatch takes a CueBatch.
     */
    fun onCueList(cues: ImmutableSeq?)

    fun onVideoSize(videoSize: VideoSizeSpec?)
}

/** A group of [length] tracks. */
class TimelineSpan(val length: Int)

class MetadataSpec

class TrackSet

class DeviceSpec

class VideoSizeSpec

class MediaEntry
