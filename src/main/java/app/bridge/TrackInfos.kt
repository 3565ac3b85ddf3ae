/*
 * Declares a factory that turns a renderer index, a track group and per-track support values into
 * a sequence of track infos, plus two track info records; the labeled record adds primary and
 * secondary text.
 */
package app.bridge

import collect.ImmutableSeq
import media.TimelineSpan

/** Makes one track info per track of a group. */
interface TrackInfoFactory {
    fun createTrackInfos(rendererIndex: Int, group: TimelineSpan, supports: IntArray): ImmutableSeq
}

class TrackParameters

data class DefaultTrackInfo(
    val rendererIndex: Int,
    val group: TimelineSpan,
    val trackIndex: Int,
    val parameters: TrackParameters?,
    val support: Int,
)

data class LabeledTrackInfo(
    val rendererIndex: Int,
    val group: TimelineSpan,
    val trackIndex: Int,
    val parameters: TrackParameters?,
    val support: Int,
    val primaryText: String?,
    val secondaryText: String?,
)
