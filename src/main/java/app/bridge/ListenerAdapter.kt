/*
 * Routes many single-method callback interfaces through one class. Each override casts the
 * captured [target] to the type it needs, then either returns it or forwards the call's argument
 * to it. Methods that serve more than one callback branch on [kind]. Nothing is stored beyond the
 * two constructor values, so an instance only works for the interfaces its [kind] and [target]
 * were built for. A mismatched target fails with a ClassCastException at call time, not at
 * construction.
 */
package app.bridge

import callbacks.ItemCallback
import callbacks.ResultCallback
import collect.ImmutableSeq
import collect.ListBuilder
import collect.Lists
import compat.ContentBuilder
import compat.InputUtils
import compat.InsetsListener
import compat.InsetsState
import compat.LegacyContentBuilder
import content.ContentInfo
import cues.CueLists
import datasource.RawResourceSource
import datasource.SourceFactory
import datasource.StreamSource
import drm.DrmProvider
import drm.FixedDrm
import drm.MediaDrmHandle
import drm.SessionManager
import drm.SessionManagerProvider
import extractor.StreamMetadata
import extractor.TimeScaler
import hosts.ViewHost
import insets.InsetsHandler
import media.AudioAttributesSpec
import media.DeviceSpec
import media.EventSink
import media.MediaEntry
import media.MetadataSpec
import media.TimelineSpan
import media.TrackSet
import media.VideoSizeSpec
import options.BackButtonOptions
import options.ButtonOptions
import options.TrackState
import press.PressHandler
import params.Value
import player.PlayerCore
import providers.ViewProvider
import screens.Screen
import stack.StackController
import subtitles.CueCollector
import subtitles.TimedCueGroup
import subtitles.TimedCues
import text.CueBatch
import util.ListenerEvent
import util.Numbers
import util.ValueConsumer
import views.ViewNode
import widgets.EditorView
import wrappers.ViewWrapper

import android.content.ClipData
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.TextView

import com.reactnativenavigation.views.element.animators.TextChangeAnimator
import com.shazam.android.widget.text.reflow.BoundsCalculator

import java.util.UUID

import okhttp3.Call
import okhttp3.EventListener

/**
 * Shared adapter for many single-method callbacks; [kind] selects the behaviour
 * and [target] holds the captured object.
 */
class ListenerAdapter(
    val kind: Int,
    val target: Any?
) : TrackInfoFactory, EventListener.Factory, TimeScaler, InsetsListener, SourceFactory, SessionManagerProvider,
    DrmProvider, ResultCallback, ItemCallback, BoundsCalculator, ValueConsumer, ListenerEvent, PressHandler {

    /**
     * Kinds 11 and 17 push the captured value or string into the screen passed in. Any other kind
     * asks the captured provider for a view at call time and attaches that view to the host.
     */
    override fun applyToolbar(arg: Any?) {
        when (kind) {
            11 -> (arg as Screen).applyValue(target as Value?)
            17 -> (arg as Screen).applyText(target as String?)
            else -> (arg as ViewHost).attachView((target as ViewProvider).provide() as ViewNode?)
        }
    }

    override fun calculateBounds(view: TextView): Rect {
        return TextChangeAnimator.textBounds(target as TextChangeAnimator?, view)
    }

    /**
     * Converts microseconds to a sample index by multiplying before dividing, so integer division
     * truncates only once. With 44100 samples per second, 2,500,000 us gives 110250. The result is
     * then clamped to 0..totalSamples-1, so with 100000 samples it becomes 99999.
     */
    override fun scaleTime(timeUs: Long): Long {
        val metadata = target as StreamMetadata
        return Numbers.clamp(
            timeUs * metadata.sampleRate / 1000000L,
            0L,
            metadata.totalSamples - 1L
        )
    }

    /**
     * Every call returns the same captured listener, and the call argument is ignored; getSession,
     * acquire and createDataSource follow the same pattern.
     */
    override fun create(call: Call): EventListener {
        return target as EventListener
    }

    override fun getSession(mediaEntry: MediaEntry): SessionManager {
        return target as SessionManager
    }

    /**
     * The entry is cast before the kind check, so a non-TimedCues entry fails for every kind.
     * Kinds other than 15 just append the entry to the captured list builder.
     */
    override fun accept(entry: Any?) {
        val timedCues = entry as TimedCues?
        when (this.kind) {
            15 -> {
                val collector = this.target as CueCollector
                // The group keeps the entry's start time and its cues re-timed with the entry's
                // duration.
                val group = TimedCueGroup(
                    timedCues!!.startTimeUs,
                    CueLists.withDuration(timedCues.cues, timedCues.durationUs)
                )
                // Every group is recorded, even when it is not output below.
                collector.groups.add(group)
                val limitUs = collector.startLimitUs
                // Output happens when the limit holds -9223372036854775807 or when the entry ends
                // at or after the limit. For example, with a limit of 5,000,000 an entry ending at
                // 4,000,000 is stored but not output.
                if (limitUs == -9223372036854775807L || timedCues.endTimeUs >= limitUs) {
                    collector.output(group)
                }
            }
            else -> (target as ListBuilder).add(timedCues)
        }
    }

    /**
     * Builds one track info per track in the group, pairing track i with supports[i], so supports
     * must hold at least group.length entries. Every entry shares the same captured parameters.
     */
    override fun createTrackInfos(rendererIndex: Int, group: TimelineSpan, supports: IntArray): ImmutableSeq {
        val builder = Lists.builder()
        for (i in 0 until group.length) {
            val support = supports[i]
            val parameters = target as TrackParameters?
            builder.add(DefaultTrackInfo(rendererIndex, group, i, parameters, support))
        }
        return builder.build()
    }

    override fun acquire(uuid: UUID): MediaDrmHandle {
        return target as FixedDrm
    }

    override fun onItem(arg: Any?) {
        (arg as Screen).applyState(target as TrackState?)
    }

    /**
     * Returns true only when the payload was sent and the receiver returned null. A failed
     * permission request returns false before anything is sent.
     */
    fun commitContent(
        wrapper: ViewWrapper,
        flags: Int,
        bundle: Bundle?
    ): Boolean {
        var extras: Bundle? = bundle
        val sdkInt = Build.VERSION.SDK_INT
        var supported = false
        // Bit 1 of flags asks for a permission grant, which is only attempted on SDK 25 and later.
        // Older SDKs go straight to building the payload without the content info extra.
        if (sdkInt >= 25 && (flags and 1) != 0) {
            try {
                (wrapper.inner as ContentInfo).requestPermission()
            } catch (exception: Exception) {
                Log.w(
                    "InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed", exception
                )

                return supported
            }
            val inputContentInfo = (wrapper.inner as ContentInfo).unwrap() as Parcelable?
            extras = if (extras == null) {
                Bundle()
            } else {
                Bundle(extras)
            }
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo)
        }

        val info = wrapper.inner as ContentInfo
        val clip = ClipData(info.description, ClipData.Item(info.contentUri()))
        val builder: ContentBuilder
        // SDK 31 and later use the wrapper builder, and older ones use the legacy builder. Both
        // get the same clip and source value 2 and are configured identically below.
        if (sdkInt >= 31) {
            builder = ViewWrapper(clip, 2)
        } else {
            val legacyBuilder = LegacyContentBuilder()
            builder = legacyBuilder
            legacyBuilder.clip = clip
            legacyBuilder.source = 2
        }
        builder.setLinkUri(info.linkUri())
        builder.setExtras(extras)
        val payload = builder.build()
        if (InputUtils.receiveContent(target as EditorView?, payload) == null) {
            supported = true
        }
        return supported
    }

    /**
     * Delivers the captured value to the sink through the method matching [kind]. Kind 24 reads
     * metadata from the captured player when called instead of using a captured value. Any kind
     * outside 20..26 is treated as a video size.
     */
    override fun invoke(entry: Any?) {
        val sink = entry as EventSink
        when (this.kind) {
            20 -> sink.onMetadata(target as MetadataSpec?)
            21 -> sink.onAudioAttributes(target as AudioAttributesSpec?)
            22 -> sink.onTracks(target as TrackSet?)
            23 -> sink.onCueBatch(target as CueBatch?)
            24 -> sink.onMetadata((target as PlayerCore).info.metadata)
            25 -> sink.onDeviceInfo(target as DeviceSpec?)
            26 -> sink.onCueList(target as ImmutableSeq?)
            else -> sink.onVideoSize(target as VideoSizeSpec?)
        }
    }

    /**
     * A back button pops with empty state unless its autoPop option is false; unset counts as
     * true. Every other button, and a back button with autoPop false, is reported to the
     * controller by id.
     */
    override fun onButtonPress(button: ButtonOptions) {
        val controller = target as StackController
        if (button is BackButtonOptions && button.autoPop.getOr(true) as Boolean) {
            controller.pop(TrackState.EMPTY, ViewWrapper(13, false))
        } else {
            controller.onButtonPressed(button.id)
        }
    }

    override fun onApplyWindowInsets(v: View, insets: InsetsState): InsetsState {
        return (target as InsetsHandler).applyInsets(v, insets)
    }

    override fun createDataSource(): StreamSource {
        return target as RawResourceSource
    }
}
