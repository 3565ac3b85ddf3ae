/*
 * Exercises TaggedDelegate under Robolectric. The delegate picks a target from its constructor
 * arguments (a window, a session token, a URI, a bare int tag, or a tag paired with an object) and
 * forwards calls to that target. Each test builds a delegate, then reads its target or calls a
 * forwarding method. It then checks the target's own observable state: Robolectric shadows, logs,
 * looper-posted events or recorded callbacks. Tests that post work to the main looper call idle()
 * before asserting, because nothing posted runs until the paused looper is drained.
 */
package app.delegate

import adapter.*
import android.animation.*
import android.app.Activity
import android.content.*
import android.database.MatrixCursor
import android.graphics.*
import android.graphics.drawable.ColorDrawable
import android.media.AudioAttributes
import android.media.AudioAttributes.*
import android.media.session.*
import android.net.Uri
import android.os.*
import android.os.Looper.getMainLooper
import android.support.v4.media.session.*
import android.view.*
import android.view.ContentInfo.*
import android.view.inputmethod.*
import android.widget.*
import androidx.fragment.app.*
import collation.*
import collation.CollationStrength.*
import com.facebook.react.bridge.*
import com.facebook.react.modules.core.*
import com.google.android.material.behavior.*
import com.obdanor.trackplayer.service.*
import core.*
import errors.*
import handlers.*
import holder.*
import image.*
import keys.*
import layout.BasicScrimInsetsFrameLayout
import media.AudioAttributesSpec
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.*
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import pager.*
import playback.ScrollListener
import references.*
import tasks.TaskResultHolder
import testing.QueryProvider
import video.*
import java.util.Locale
import java.util.concurrent.*

class Fonts : QueryProvider() {
    // Returns a one-column cursor whose single row is the selection string and the first selection
    // argument joined by a space. This lets a caller see exactly which selection the delegate
    // sent. Selection arguments must be non-null, or a!! throws.
    override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(arrayOf("v")).apply { addRow(arrayOf("$s ${a!![0]}")) }
}

/**
 * The Robolectric runner supplies shadowed framework classes, so windows, services, providers and
 * the input method manager work without a device.
 */
@RunWith(RobolectricTestRunner::class)
class TaggedDelegateTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Drains every task already queued on the paused main looper. Without it, work the delegate
     * posts (focus requests, renderer events) would not have happened by the time of the
     * assertion.
     */
    private fun idle() = shadowOf(getMainLooper()).idle()
    /**
     * setup() drives the Activity through create, start, resume and visible, so its window and
     * view hierarchy are real when the delegate reads them.
     */
    private fun activity() = Robolectric.buildActivity(Activity::class.java).setup()

    /**
     * The target class depends on Build.VERSION.SDK_INT at construction time. On the runner's
     * level the target wraps the window's own insets controller. With SDK_INT forced to 22, the
     * target is the API 23 wrapper class instead.
     */
    @Test fun insetsControllerBySdk() {
        val w = activity().get().window
        assertSame(w.insetsController, (TaggedDelegate(w, View(app)).target as WindowInsetsControllerApi35).controller)
        // SDK_INT is a static final field, so it is rewritten by reflection; the finally block
        // restores the saved level so later tests are not affected.
        val sdk = Build.VERSION.SDK_INT; org.robolectric.util.ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 22)
        try { assertEquals(WindowInsetsControllerApi23::class.java, TaggedDelegate(w, View(app)).target.javaClass) }
        finally { org.robolectric.util.ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk) }
    }

    /**
     * A platform session token wrapped in MediaSessionCompat.Token yields a controller bound to
     * that same token; a null token is rejected with IllegalArgumentException.
     */
    @Test fun mediaController() {
        val s = Robolectric.buildService(MusicService::class.java).create().get(); val t = MediaSession(s, "t").sessionToken
        assertEquals(t, (TaggedDelegate(s, MediaSessionCompat.Token(t)).target as MediaControllerImplApi29).controller.sessionToken)
        assertThrows(IllegalArgumentException::class.java) { TaggedDelegate(s, null as MediaSessionCompat.Token?) }
    }

    @Test fun providerQueryClose() {
        Robolectric.buildContentProvider(Fonts::class.java).create("fonts")
        val u = Uri.parse("content://fonts/f"); val d = TaggedDelegate(app, u)
        // The row "query = ? a" shows the delegate sends the selection "query = ?" with the
        // caller's arguments unchanged.
        d.query(u, null, arrayOf("a"))!!.use { it.moveToFirst(); assertEquals("query = ? a", it.getString(0)) }
        // close must release the ContentProviderClient the delegate acquired; the shadow records
        // that release.
        d.close(); assertTrue(shadowOf(d.target as ContentProviderClient).isReleased)
        // With no provider for the authority "none", query gives null rather than throwing, and
        // close still completes.
        TaggedDelegate(app, Uri.parse("content://none/f")).run { assertNull(query(u, null, arrayOf("a"))); close() }
    }

    /**
     * The compat accessors return the platform ContentInfo's flags, source and clip, and
     * toContentInfo returns the very same object. toString wraps the platform string as
     * "ContentInfoCompat{…}".
     */
    @Test fun contentInfo() {
        val clip = ClipData.newPlainText("l", "t")
        val info = ContentInfo.Builder(clip, SOURCE_INPUT_METHOD).setFlags(FLAG_CONVERT_TO_PLAIN_TEXT).build()
        TaggedDelegate(info).run { assertEquals(listOf(FLAG_CONVERT_TO_PLAIN_TEXT, SOURCE_INPUT_METHOD, clip, info, "ContentInfoCompat{$info}"),
            listOf(flags, source, clip, toContentInfo(), "$this")) }
    }

    /**
     * Only content type and usage are given. The remaining attributes read back as
     * ALLOW_CAPTURE_BY_ALL, SPATIALIZATION_BEHAVIOR_AUTO and not spatialized.
     */
    @Test fun audioAttributes() {
        val a = TaggedDelegate(AudioAttributesSpec(CONTENT_TYPE_MUSIC, USAGE_MEDIA)).target as AudioAttributes
        assertEquals(listOf(CONTENT_TYPE_MUSIC, USAGE_MEDIA, ALLOW_CAPTURE_BY_ALL, SPATIALIZATION_BEHAVIOR_AUTO, false),
            with(a) { listOf(contentType, usage, allowedCapturePolicy, spatializationBehavior, isContentSpatialized) })
    }

    /**
     * A bare int tag chooses a holder class: 3, 4 and 9 give the three classes listed.
     */
    @Test fun holdersByTag() {
        assertEquals(listOf(DefaultJSExceptionHandler::class, ExceptionHandlerHolder::class, CopyOnWriteArrayList::class),
            listOf(3, 4, 9).map { TaggedDelegate(it).target!!::class })
        val v = TaggedDelegate(21)
        // For tag 21, setCurrentItem(5, false) leaves the value 3, while setCurrentItem(5, true)
        // stores 5.
        assertEquals(listOf(3, 5), listOf(false, true).map { v.setCurrentItem(5, it); (v.target as ValueHolder<*>).value })
        val d = TaggedDelegate(14); val h = d.target as TaskResultHolder
        var runs = 0; val e = Exception()
        h.completionListeners += Runnable { runs++ }
        d.setException(e)
        // A second setException on a completed holder throws. The assertion below then shows the
        // first exception, the complete flag and the single listener run were kept.
        assertThrows(IllegalStateException::class.java) { d.setException(Exception()) }
        assertEquals(listOf(true, e, 1), listOf(h.complete, h.exception, runs))
    }

    /**
     * With tag 13 and a pager adapter, handleViewEvent reports true whether user input is enabled
     * or not. The pager starts at item 2 and is at 3 after both calls.
     */
    @Test fun pagerAndSwipe() {
        val p = PagerView(app).apply { moveToItem(2, false) }
        val d = TaggedDelegate(13, MobilePagerAdapterInsert(p))
        assertEquals(listOf(true, true), listOf(true, false).map { p.userInputEnabled = it; d.handleViewEvent(p) })
        assertEquals(3, p.currentItem)
        fun swipe(c: Int, dir: Int, may: Boolean = true): Pair<Boolean, Float> {
            // A 300-pixel-wide view at x = 0 whose layout direction is dir (0 LTR, 1 RTL). The
            // returned left + alpha is ±300 for a view moved off its full width and faded out, and
            // 1 for an untouched view.
            val v = object : View(app) { override fun getLayoutDirection() = dir }.apply { layout(0, 0, 300, 9) }
            val b = object : SwipeDismissBehavior<View>() { override fun canSwipeDismissView(view: View) = may }.also { it.swipeDirection = c }
            return TaggedDelegate(0, b).handleViewEvent(v) to v.left + v.alpha
        }
        // Direction 0 in LTR moves to +300. The same direction in RTL moves to −300, as does
        // direction 1 in LTR. When canSwipeDismissView refuses, the call reports false and the
        // view stays at 0 with alpha 1.
        assertEquals(listOf(true to 300f, true to -300f, true to -300f, false to 1f),
            listOf(swipe(0, 0), swipe(0, 1), swipe(1, 0), swipe(0, 0, false)))
    }

    /**
     * Top system inset 50 on a 100×200 layout. Applying it returns the same insets object and
     * turns drawing on, and the scrim draws over Rect(0, 0, 100, 50).
     */
    @Test fun scrimInsets() {
        var drawn: Rect? = null; val l = BasicScrimInsetsFrameLayout(app).apply { fitsSystemWindows = true; layout(0, 0, 100, 200) }
        l.insetForeground = object : ColorDrawable() { override fun draw(c: Canvas) { drawn = Rect(bounds) } }
        val ins = WindowInsetsData(WindowInsets.Builder().setSystemWindowInsets(Insets.of(0, 50, 0, 0)).build())
        val d = TaggedDelegate(0, l); assertSame(ins, d.onApplyWindowInsets(l, ins))
        assertFalse(l.willNotDraw()); l.draw(Canvas())
        assertEquals(Rect(0, 0, 100, 50), drawn)
        // Re-laying out first clears the pending layout request from the first application.
        // isLayoutRequested then reflects only the second call, which wraps equal insets and must
        // not request layout again.
        l.layout(0, 0, 100, 200); d.onApplyWindowInsets(l, WindowInsetsData(ins.insets))
        assertFalse(l.isLayoutRequested)
        // Once fitsSystemWindows is off, applying insets clears lastInsets and switches drawing
        // back off.
        l.fitsSystemWindows = false; d.onApplyWindowInsets(l, ins)
        assertTrue(l.lastInsets == null && l.willNotDraw())
    }

    /**
     * With no surface, notifyRedrawNeeded and resetPlaybackState change nothing. Once a surface is
     * set, they mark the first frame rendered and count one dropped decoder buffer.
     */
    @Test fun videoRenderer() {
        val heard = mutableListOf<Any>(); val r = VideoRenderer(); val d = TaggedDelegate(0, r)
        r.eventDispatcher = EventDispatcher(Handler(getMainLooper())) { s, t -> heard += s to t }
        r.scrollListener = ScrollListener { heard += "released" }
        d.notifyRedrawNeeded(); d.resetPlaybackState()
        assertEquals(false to 0, r.renderedFirstFrame to r.droppedDecoderBuffers)
        r.surface = Surface(SurfaceTexture(0))
        // The dispatcher posts the (surface, time) event to the main looper, so idle() must run
        // before release. That keeps "released" after it in heard. The looper clock does not
        // advance during idle(), so the recorded time equals the value read at assertion.
        d.notifyRedrawNeeded(); d.resetPlaybackState(); idle(); d.release()
        assertEquals(true to 1, r.renderedFirstFrame to r.droppedDecoderBuffers)
        assertEquals(listOf(r.surface to SystemClock.elapsedRealtime(), "released"), heard)
    }

    /**
     * Results are matched to launchedFragments front first. The first result goes to "f", which is
     * in the store, and logs nothing. The second goes to "gone", which is missing, and logs an
     * unknown Fragment. The third finds the queue empty and logs that no permissions were
     * requested.
     */
    @Test fun permissionResultsFifo() {
        val fm = FragmentManager(); val d = TaggedDelegate(0, fm)
        fm.fragmentStore.fragments["f"] = Any(); fm.launchedFragments += listOf(LaunchedFragmentInfo("f"), LaunchedFragmentInfo("gone"))
        repeat(3) { d.onActivityResult(mapOf("p" to (it == 0))) }
        assertEquals(listOf("Permission request result delivered for unknown Fragment gone", "No permissions were requested for $d"),
            ShadowLog.getLogsForTag("FragmentManager").map { it.msg })
    }

    @Test fun focusAndKeyboard() {
        val c = activity()
        val e = EditText(app).also { c.get().setContentView(it) }
        val imm = shadowOf(app.getSystemService(InputMethodManager::class.java)); val d = TaggedDelegate(0, e)
        // requestViewFocus only takes effect once the window has focus. The view ends focused with
        // the soft keyboard shown only in the focused pass.
        for (focused in listOf(false, true)) {
            c.windowFocusChanged(focused)
            d.requestViewFocus(); idle()
            assertEquals(focused, e.isFocused && imm.isSoftInputVisible)
        }
        d.hideKeyboard(); assertFalse(imm.isSoftInputVisible)
        // A delegate around a plain Boolean accepts both calls without throwing.
        TaggedDelegate(0, false).run { requestViewFocus(); hideKeyboard() }
    }

    /**
     * Each CachedImage logs its name when its last reference closes. The cache holds its own
     * reference, so a is closed only when b replaces it under k, not when the caller's use block
     * ends.
     */
    @Test fun imageCache() {
        val closed = mutableListOf<String>(); fun img(n: String) = CachedImage(ReferenceHandle { closed += n })
        val cache = HashMap<ImageCacheKey, CachedImage>(); val d = TaggedDelegate(0, cache)
        val k = ImageCacheKey("k"); val b = img("b")
        img("a").use { d.put(k, it) }
        // An equal but distinct key finds the entry, so keys match by value. The reference acquire
        // returns is closed straight away and does not close a.
        d.acquire(ImageCacheKey("k"))!!.close()
        d.put(k, b)
        assertEquals(listOf("a"), closed)
        // other buffer: entry closed, acquire drops it
        d.replace(k, img("c"))
        assertNull(d.acquire(k))
        // Replacing an entry with the very buffer it already holds removes it, leaving the map
        // empty.
        d.put(k, b); d.replace(k, b)
        assertTrue(cache.isEmpty())
        d.put(k, b); b.close()
        img("e").use { d.put(ImageCacheKey("e"), it) }
        // closeAll releases the cache's references to b and e. The caller already closed its own b
        // reference, so both reach zero; a was closed earlier.
        d.closeAll(); assertEquals(listOf("a", "b", "e"), closed.sorted())
        assertTrue(cache.isEmpty())
        // b is fully closed by now, so putting it again is rejected.
        assertThrows(IllegalArgumentException::class.java) { d.put(k, b) }
    }

    @Test fun timers() {
        val ctx = ReactApplicationContext(app); val args = object : WritableArray {}
        // A module with a context forwards the array once as a JSTimers.callTimers call. A module
        // with a null context drops the call, so exactly one call is recorded.
        TaggedDelegate(0, TimingModule(ctx)).callTimers(args)
        TaggedDelegate(0, TimingModule(null)).callTimers(args)
        assertEquals(listOf("JSTimers.callTimers([$args])"), ctx.jsCalls)
    }

    @Test fun collatorOptions() {
        val d = TaggedDelegate(0, false)
        // The default strength is LOCALE. A ROOT locale source throws CollatorException and leaves
        // no target.
        assertEquals(LOCALE, d.collationStrength)
        assertThrows(CollatorException::class.java) { d.setLocale(CollatorLocaleSource(Locale.ROOT)) }; assertNull(d.target)
        val en = CollatorLocaleSource(Locale.ENGLISH)
        // With numeric ordering on, "2" sorts before "10".
        assertTrue(d.setLocale(en).setNumeric(true).compare("2", "10") < 0)
        // With "A" compared against "a", the case-first values in declaration order give −1, 1 and
        // 1.
        assertEquals(listOf(-1, 1, 1), CollationCaseFirst.values().map { d.setCaseFirst(it).compare("A", "a") })
        val s = listOf(BASE, ACCENT, CASE, VARIANT)
        assertEquals(s, s.map { d.setCollationStrength(it).collationStrength })
        // After setLocale and BASE strength, "2" sorts after "10", so numeric ordering is no
        // longer in effect.
        assertTrue(d.setLocale(en).setCollationStrength(BASE).compare("2", "10") > 0)
        // With strength already BASE, case level off keeps BASE and case level on reports CASE.
        assertEquals(listOf(BASE, CASE), listOf(false, true).map { d.setCaseLevel(it).collationStrength })
    }

    @Test fun animationTransactionsJsException() {
        val (a, b) = List(2) { ValueAnimator.ofFloat(0f, 1f).apply { start() } }
        // finishAnimation ends a running animator at fraction 1, whether passed directly with tag
        // 25 or wrapped in FragmentAnimation.
        TaggedDelegate(25, a).finishAnimation()
        TaggedDelegate(0, FragmentAnimation(b)).finishAnimation()
        assertEquals(listOf(1f, 1f), listOf(a.animatedFraction, b.animatedFraction))
        val fm = FragmentManager(); var ran = false
        fm.pending += Runnable { ran = true }
        TaggedDelegate(0, FragmentHostCallback(fm)).execPendingTransactions(); assertTrue(ran)
        val e = IllegalStateException()
        // With tag 3, handleException rethrows the very exception it was given.
        assertSame(e, assertThrows(IllegalStateException::class.java) { TaggedDelegate(3).handleException(e) })
    }
}
