/*
 * Robolectric tests for ViewBinder on a real activity. They cover bottom tab options reaching a
 * TabBar through a TabPresenter, popping a stack to a screen, navigation buttons on a TitleBar,
 * forwarded load events, labelled track infos and unique descriptors. Completions go to log
 * through done, and the stack helper builds a controller whose id list and map agree.
 */
package app.bridge

import analytics.*
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.*
import android.graphics.drawable.ColorDrawable
import android.os.Looper.getMainLooper
import bottomtabs.TabPresenter
import buttons.FragmentRegistry
import commands.CommandListener
import images.IconLoader
import media.TimelineSpan
import models.Descriptor
import options.*
import params.*
import screens.Screen
import source.*
import stack.StackController
import tabs.BadgeDrawable
import tabs.TabBar
import toolbar.TitleBar
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class ViewBinderTest {
    private val ctx = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val log = ArrayList<String?>()
    /**
     * Records the child id on success and the message on error in one list, so their order can be
     * asserted.
     */
    private val done = object : CommandListener {
        override fun onSuccess(childId: String) { log += childId }
        override fun onError(message: String) { log += message }
    }

    /**
     * Fills ids and screensById together, keeping the pairing that currentScreen and pop rely on.
     */
    private fun stack(vararg ids: String) = StackController().apply {
        ids.forEach { stack.ids += it; stack.screensById[it] = Screen(it) }
    }

    @Test fun tabOptions() {
        var n = 0
        // Counts refresh calls to tell whether an apply changed anything.
        val bar = object : TabBar(ctx, listOf("a", "b", "c")) { override fun refresh() { n++; super.refresh() } }
        val p = TabPresenter(listOf("s0", "s1", "s2"), IconLoader(ctx))
        // Puts this bar into the presenter's holder so that applied options land on it.
        p.tabBarHolder.inner = bar
        // Writes a real 2x2 PNG so the icon paths can load as drawables.
        val png = File(ctx.cacheDir, "i.png").apply {
            outputStream().use { Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }.path
        // Kind 2 binds a screen's bottom tab options through the presenter; the screen id picks
        // the tab by its position in the presenter's id list.
        fun apply(id: String, o: BottomTabOptions) = ViewBinder(p, Screen(id), TrackState(o), 2).applyToolbar(bar)
        val full = BottomTabOptions(Value("T"), ColorValue(1), ColorValue(2), FontOption("serif"), IntValue(12), IntValue(14),
            Value(png), Value(png), IntValue(5), IntValue(0), Value("t1"),
            DotIndicator(IntValue(3), ColorValue(), Value(true), Value(true)), Value("9"))
        apply("x", full)
        // Screen x is not among the presenter's ids, so nothing is stored and refresh never runs.
        assertEquals(0, n)
        assertNull(bar.badges[1])
        apply("s1", full)
        // s1 is tab 1. An icon height of 0 is not stored, so it stays null, and testId becomes the
        // tab view's tag.
        assertEquals(listOf(1, 2, 5, null, 12, 14, "T", "t1"), listOf(bar.textColors[1], bar.selectedTextColors[1],
            bar.iconWidths[1], bar.iconHeights[1], bar.fontSizes[1], bar.selectedFontSizes[1], bar.itemAt(1).title, bar.tabViews[1].tag))
        assertNotNull(bar.typefaces[1]); assertNotNull(bar.icons[1]); assertNotNull(bar.selectedIcons[1])
        // With no badge text, the dot indicator yields a textless badge whose size 3 comes from
        // the dot; the unset dot colour gives -65536, which setBadge passes through because it is
        // not -1.
        bar.badges[1]!!.run { assertEquals(listOf(null, 3, -65536, true), listOf(text, size, backgroundColor, animate)) }
        val dot = bar.tabViews[1].compoundDrawablesRelative[2] as BadgeDrawable
        // The width of 3 is the dot size, and the alpha is 0 because the fade-in animator has not
        // advanced yet.
        assertEquals(listOf(null, -65536, 3, 0), listOf(dot.text, dot.color, dot.bounds.width(), dot.alpha))
        val seen = n
        apply("s1", BottomTabOptions(Value("T"), ColorValue(1), fontSize = IntValue(12), selectedFontSize = IntValue(14), iconWidth = IntValue(5)))
        // Reapplying values that are already stored, with the rest unset, causes no refresh,
        // because update skips equal values.
        assertEquals(seen, n)
        apply("s1", BottomTabOptions(Value("U")))
        // Changing only the title to U causes exactly one refresh.
        assertEquals(seen + 1, n)
        apply("s0", BottomTabOptions(badge = Value("9"), badgeSize = IntValue(4), animateBadge = Value(true)))
        // For tab 0, the badge keeps text 9 and size 4, and its background stays -1, meaning
        // unset.
        bar.badges[0]!!.run { assertEquals(listOf("9", 4, -1, true), listOf(text, size, backgroundColor, animate)) }
        val badge = bar.tabViews[0].compoundDrawablesRelative[2] as BadgeDrawable
        // Advances the main looper one second so the alpha animation finishes at 255; the unset
        // colours show as white on red.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertEquals(listOf("9", Color.WHITE, Color.RED, 255), listOf(badge.text, badge.textColor, badge.color, badge.alpha))
    }

    @Test fun popTo() {
        val c = stack("a", "b", "c", "d")
        val (b, cc, d) = listOf("b", "c", "d").map { c.stack.screensById[it]!! }
        c.transitions.running += ValueAnimator()
        // Kind 3 pops down to screen b. This destroys c and d, cancels and clears the running
        // transitions, gives b the options and reports b to done.
        ViewBinder(b, TrackState.EMPTY, done, 3).applyToolbar(c)
        assertEquals(listOf("a", "b"), c.stack.ids)
        assertTrue(cc.destroyed && d.destroyed && c.transitions.running.isEmpty())
        assertSame(TrackState.EMPTY, b.options)
        // b is already on top and z is not in the stack, so both calls report Nothing to pop.
        ViewBinder(b, null, done, 3).applyToolbar(c)
        ViewBinder(Screen("z"), null, done, 3).applyToolbar(c)
        assertEquals(listOf("b", "Nothing to pop", "Nothing to pop"), log)
    }

    @Test fun navigationIcon() {
        val c = stack("a", "b")
        val bar = TitleBar(ctx).also { ctx.setContentView(it) }
        // Kind 0 with a StackController serves as the press handler for the title bar button.
        val handler = ListenerAdapter(0, c)
        fun install(o: ButtonOptions, tint: Int?) = ColorDrawable().also {
            // Kind 1 installs the drawable as the navigation icon, tinting it when a tint is
            // given; the first child is then clicked.
            ViewBinder(FragmentRegistry(o, tint), bar, handler, 1).applyToolbar(it)
            bar.getChildAt(0).performClick()
        }
        val d = install(ButtonOptions("b1", Value("tid"), Value("desc")), Color.RED)
        // The tint is applied as a source-in colour filter.
        assertEquals(PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN), d.colorFilter)
        // Clicking a plain button reports its id to the top screen.
        assertEquals(listOf("b1"), c.stack.screensById["b"]!!.pressedButtons)
        assertEquals("desc", bar.navigationContentDescription)
        assertNull(bar.getChildAt(0).tag)
        // The test-id tag is set by a posted task, so it appears only after the main looper idles.
        shadowOf(getMainLooper()).idle()
        assertEquals("tid", bar.getChildAt(0).tag)
        assertNull(install(BackButtonOptions("back"), null).colorFilter)
        // A back button with no tint gets no filter, and its click pops b.
        assertEquals(listOf("a"), c.stack.ids)
        // With autoPop false, the back button is recorded as pressed on the top screen instead of
        // popping.
        handler.onButtonPress(BackButtonOptions("n", Value(false)))
        assertEquals(listOf("n"), c.currentScreen().pressedButtons)
    }

    @Test fun loadEvents() {
        val info = LoadInfo(); val data = LoadData(); val t = TimedEvent(); val e = IOException()
        val got = ArrayList<Any?>()
        // Kind 0 forwards window index 3, the load info and the load data to onLoad.
        ViewBinder(TrackOptions(3), info, data, 0).accept(object : SourceEventListener {
            override fun onLoad(windowIndex: Int, loadInfo: LoadInfo?, loadData: LoadData?) { got.addAll(listOf(windowIndex, loadInfo, loadData)) }
        })
        // The five-argument form forwards the event time, load data and error to onLoadFailed.
        ViewBinder(t, LoadTask(), data, e, true).invoke(object : AnalyticsSink {
            override fun onLoadFailed(eventTime: TimedEvent?, loadData: LoadData?, error: IOException?) { got.addAll(listOf(eventTime, loadData, error)) }
        })
        assertEquals(listOf(3, info, data, t, data, e), got)
    }

    @Test fun labeledTrackInfos() {
        val g = TimelineSpan(2); val tp = TrackParameters()
        // Kind 0 labels each info with p and s; only as many array entries as the span length are
        // used, so 6 is dropped.
        assertEquals(listOf(LabeledTrackInfo(1, g, 0, tp, 4, "p", "s"), LabeledTrackInfo(1, g, 1, tp, 5, "p", "s")),
            ViewBinder(tp, "p", "s", 0).createTrackInfos(1, g, intArrayOf(4, 5, 6)))
    }

    @Test fun uniqueDescriptors() {
        fun d(k: String, v: Int) = Descriptor(k, Descriptor.Content(v))
        val listed = arrayListOf(d("k", 1)); val out = ArrayList<Any?>()
        val added = listOf(d("k", 2), d("j", 1))
        (listOf(listed[0], d("k", 1)) + added).forEach { ViewBinder(listed, null, out, 0).onItem(it) }
        assertEquals(added, out)
    }
}
