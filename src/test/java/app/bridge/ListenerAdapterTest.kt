/*
 * Robolectric tests showing how a ListenerAdapter behaves for each kind number and captured
 * object. Depending on the kind, it writes values onto a Screen, hands back a captured instance,
 * scales times, groups cues, builds track infos, commits content to an editor, dispatches to an
 * EventSink or applies insets. Each test builds adapters directly and checks what reaches the real
 * or fake collaborator.
 */
package app.bridge

import android.content.ClipDescription
import android.graphics.Insets
import android.net.Uri
import android.view.OnReceiveContentListener
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputContentInfo
import android.widget.TextView
import collect.*
import com.reactnativenavigation.views.element.animators.TextChangeAnimator
import content.ContentInfo
import core.WindowInsetsData
import datasource.RawResourceSource
import drm.*
import extractor.StreamMetadata
import hosts.ViewHost
import insets.InsetsHandler
import media.*
import okhttp3.EventListener
import okhttp3.OkHttpClient
import okhttp3.Request
import options.TrackState
import params.Value
import player.PlayerCore
import providers.ViewProvider
import screens.Screen
import subtitles.*
import text.CueBatch
import views.ViewNode
import widgets.EditorView
import wrappers.ViewWrapper
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class ListenerAdapterTest {
    /**
     * Application context from Robolectric, enough for plain views such as TextView and
     * EditorView.
     */
    private val ctx = RuntimeEnvironment.getApplication()

    @Test fun screenAndToolbarKinds() {
        val s = Screen("s"); val v = Value(1); val st = TrackState(); val node = ViewNode()
        // Kind 11 with a Value sets the screen's value, 17 with a String sets its title, and kind
        // 0 through onItem applies a TrackState as the screen's options.
        ListenerAdapter(11, v).applyToolbar(s)
        ListenerAdapter(17, "t").applyToolbar(s)
        ListenerAdapter(0, st).onItem(s)
        assertEquals(listOf(v, "t", st), listOf(s.value, s.title, s.options))
        var got: ViewNode? = null
        // Kind 1 asks the provider for a node and hands that node to the host's attachView.
        ListenerAdapter(1, object : ViewProvider { override fun provide() = node })
            .applyToolbar(object : ViewHost { override fun attachView(view: ViewNode?) { got = view } })
        assertSame(node, got)
    }

    @Test fun capturedInstances() {
        val tv = TextView(ctx).apply { text = "Hi" }
        // Kind 0 with null still measures text bounds, matching TextChangeAnimator.textBounds with
        // a null first argument.
        assertEquals(TextChangeAnimator.textBounds(null, tv), ListenerAdapter(0, null).calculateBounds(tv))
        val l = object : EventListener() {}; val sm = object : SessionManager {}; val drm = FixedDrm(); val src = RawResourceSource()
        // The OkHttp factory returns the captured listener for any call; the call is built, but
        // the test never executes it.
        assertSame(l, ListenerAdapter(0, l).create(OkHttpClient().newCall(Request.Builder().url("http://localhost/").build())))
        assertSame(sm, ListenerAdapter(0, sm).getSession(MediaEntry()))
        assertSame(drm, ListenerAdapter(0, drm).acquire(UUID.randomUUID()))
        assertSame(src, ListenerAdapter(0, src).createDataSource())
    }

    @Test fun scaleTime() {
        val a = ListenerAdapter(0, StreamMetadata(44100, 30000))
        // Converts microseconds at 44100 per second and clamps between 0 and 29999, one less than
        // the second argument. So 500000 gives 22050, -1 gives 0, and 1000000, which would be
        // 44100, caps at 29999.
        assertEquals(listOf(22050L, 0L, 29999L), listOf(500000L, -1L, 1000000L).map { a.scaleTime(it) })
    }

    @Test fun cueGrouping() {
        val cues = listOf<Any?>("x")
        fun run(limit: Long) = CueCollector(limit).apply {
            listOf(TimedCues(0, cues, 500), TimedCues(600, cues, 400)).forEach { ListenerAdapter(15, this).accept(it) }
        }
        // No group ends before a limit of -9223372036854775807, so both are output, each pairing
        // its cues with its duration.
        val all = run(-9223372036854775807L)
        assertEquals(listOf(TimedCueGroup(0, Pair(cues, 500L)), TimedCueGroup(600, Pair(cues, 400L))), all.outputs)
        // With limit 1000, the first group, which ends at 0 + 500 = 500, is kept in groups but not
        // output. The second ends at 600 + 400 = 1000, at the limit, so it is output.
        val limited = run(1000)
        assertEquals(all.groups, limited.groups)
        assertEquals(all.groups.drop(1), limited.outputs)
        val b = Lists.builder()
        // Kind 0 with a list builder adds the entry, null included.
        ListenerAdapter(0, b).accept(null)
        assertEquals(listOf(null), b.build())
        // Kind 15 needs a non-null TimedCues, so a null entry throws NullPointerException.
        assertThrows(NullPointerException::class.java) { ListenerAdapter(15, limited).accept(null) }
    }

    @Test fun trackInfos() {
        val g = TimelineSpan(2); val tp = TrackParameters()
        // Kind 0 makes one DefaultTrackInfo per array entry, giving each its index and value and
        // sharing the span and parameters.
        assertEquals(listOf(DefaultTrackInfo(0, g, 0, tp, 3), DefaultTrackInfo(0, g, 1, tp, 4)),
            ListenerAdapter(0, tp).createTrackInfos(0, g, intArrayOf(3, 4)))
    }

    @Test fun commitContent() {
        val uri = Uri.parse("content://a/img")
        val info = InputContentInfo(uri, ClipDescription("d", arrayOf("image/png")))
        // A ContentInfo whose permission request throws SecurityException, to exercise the failure
        // path.
        val failing = object : ContentInfo(info) { override fun requestPermission() = throw SecurityException() }
        val got = ArrayList<android.view.ContentInfo>()
        val ed = EditorView(ctx).apply { setOnReceiveContentListener(arrayOf("image/*"), OnReceiveContentListener { _, p -> got += p; null }) }
        val a = ListenerAdapter(0, ed)
        // Flags 1 and 0 both commit and return true. The failing permission request returns false
        // and delivers nothing, which is why two payloads arrive.
        assertEquals(listOf(true, true, false), listOf(1, 0).map { a.commitContent(ViewWrapper(ContentInfo(info)), it, null) } +
            a.commitContent(ViewWrapper(failing), 1, null))
        assertEquals(2, got.size)
        // With flag 1, the payload extras carry the original InputContentInfo under the androidx
        // key; with flag 0, the payload has no extras.
        assertSame(info, got[0].extras!!.getParcelable<InputContentInfo>("androidx.core.view.extra.INPUT_CONTENT_INFO"))
        assertNull(got[1].extras)
        // The clip's first item holds the content URI, and the payload source is 2.
        assertEquals(listOf(uri, 2), listOf(got[0].clip.getItemAt(0).uri, got[0].source))
    }

    @Test fun eventSinkDispatch() {
        val got = ArrayList<Any?>()
        val sink = object : EventSink {
            override fun onMetadata(metadata: MetadataSpec?) { got.add(metadata) }
            override fun onAudioAttributes(audioAttributes: AudioAttributesSpec?) { got.add(audioAttributes) }
            override fun onTracks(tracks: TrackSet?) { got.add(tracks) }
            override fun onCueBatch(cues: CueBatch?) { got.add(cues) }
            override fun onDeviceInfo(deviceInfo: DeviceSpec?) { got.add(deviceInfo) }
            override fun onCueList(cues: ImmutableSeq?) { got.add(cues) }
            override fun onVideoSize(videoSize: VideoSizeSpec?) { got.add(videoSize) }
        }
        val player = PlayerCore(); val m = MetadataSpec()
        val values = listOf(MetadataSpec(), AudioAttributesSpec(1, 2), TrackSet(), CueBatch(), player, DeviceSpec(), ImmutableSeq(listOf()), VideoSizeSpec())
        // The first seven values get kinds 20 to 26 in order, while VideoSizeSpec is dispatched
        // with kind 0; kind 24 with a PlayerCore passes the player's metadata rather than the
        // player.
        val adapters = values.mapIndexed { i, v -> ListenerAdapter(if (i < 7) 20 + i else 0, v) }
        // Set after the adapters are built, so the metadata is read at invoke time, not at capture
        // time.
        player.info.metadata = m
        adapters.forEach { it.invoke(sink) }
        assertEquals(values.map { if (it === player) m else it }, got)
    }

    @Test fun insets() {
        val v = View(ctx)
        val i = WindowInsetsData(WindowInsets.Builder().setSystemWindowInsets(Insets.of(1, 2, 3, 4)).build())
        // The handler returns the same insets object and applies left, top, right and bottom
        // insets of 1, 2, 3 and 4 as the view's padding.
        assertSame(i, ListenerAdapter(0, InsetsHandler()).onApplyWindowInsets(v, i))
        assertEquals(listOf(1, 2, 3, 4), listOf(v.paddingLeft, v.paddingTop, v.paddingRight, v.paddingBottom))
    }
}
