/*
 * Tests the MediaUtils companion helpers under Robolectric. Audio files are built from raw bytes,
 * tagged through jaudiotagger and handed to the lyric, artwork and tag helpers. Each effect is
 * then checked by rereading the file from disk. Other tests cover the JSON merge into a SQLite
 * key–value table and layout JSON parsing. The rest cover drawable and colour helpers, tracing,
 * plural selection, future unwrapping, range checks, a suspend wait on the main looper and the
 * singleton.
 */
package app.talraren

import app.talraren.MediaUtils.Companion as M
import android.database.MatrixCursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.*
import android.graphics.drawable.*
import android.net.Uri
import android.os.*
import android.provider.DocumentsContract
import android.view.*
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.soloader.FileOrDocument
import drawables.*
import futures.ListenableFuture
import org.jaudiotagger.audio.AudioFileIO
import org.jaudiotagger.tag.*
import org.jaudiotagger.tag.flac.FlacTag
import org.jaudiotagger.tag.images.ArtworkFactory
import org.json.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import screens.Screen
import support.ReadableArrayLike
import tagging.TrackInfo
import testing.QueryProvider
import java.io.*
import java.lang.reflect.InvocationTargetException
import java.nio.ByteBuffer
import java.util.concurrent.*
import kotlin.coroutines.*

/** Another app's documents: the files in its files dir, named by their document ids, read through openFile. */
class AudioDocs : QueryProvider() {
    // The document id names a file in this provider's own files dir.
    private fun file(uri: Uri) = File(context!!.filesDir, DocumentsContract.getDocumentId(uri))
    // Returns one row with a value per requested column: the file length for "_size" and the file
    // name for every other column. A projection is required.
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(p).apply { addRow(p!!.map { if (it == "_size") file(uri).length() else file(uri).name }) }
    // Every document opens read-only, whatever mode is requested.
    override fun openFile(uri: Uri, mode: String) = ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)
}

@RunWith(RobolectricTestRunner::class)
class MediaUtilsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val ctx = ReactApplicationContext(app)
    /**
     * A short byte payload used as artwork; every round trip is checked by comparing it byte for
     * byte.
     */
    private val jpeg = byteArrayOf(-1, -40, -1, -32, 0)

    /** A 1 s silent MP3 (128 kbit/s) or FLAC (STREAMINFO, 2 KB data), then tagged. */
    private fun audio(name: String, edit: ((Tag) -> Unit)? = null): File {
        // The file lives in cacheDir under the given name, so each call overwrites any earlier
        // file of that name.
        val f = File(app.cacheDir, name)
        f.writeBytes(
            if (name.endsWith("mp3")) ByteArray(16680).also { for (i in it.indices step 417) ByteBuffer.wrap(it, i, 4).putInt(-0x46f9c) }
            else ByteBuffer.allocate(2090).put("fLaC".toByteArray()).putInt(-0x7fffffde).putInt(0x10001000)
                .putLong(18, 44100L shl 44 or (15L shl 36) or 44100).array()
        )
        // tagOrCreateDefault gives the existing tag or a new one. The edited tag must be assigned
        // back and committed to reach the file.
        if (edit != null) AudioFileIO.read(f).run { val t = tagOrCreateDefault; edit(t); tag = t; commit() }
        return f
    }

    /**
     * Rereads the file, so checks see only what was committed to disk.
     */
    private fun tagOf(f: File) = AudioFileIO.read(f).tagOrCreateDefault

    private fun image() = File(app.cacheDir, "c.jpg").apply { writeBytes(jpeg) }

    /**
     * contains is false both past the end and for null entries, so null stands for an absent slot.
     */
    class Arr(private vararg val v: Any?) : ReadableArrayLike {
        override fun getCount() = v.size
        override fun getInt(i: Int) = v[i] as Int
        override fun getString(i: Int) = v[i] as String
        override fun contains(i: Int) = i < v.size && v[i] != null
        override fun getBoolean(i: Int) = v[i] as Boolean
        override fun getDouble(i: Int) = v[i] as Double
    }

    /**
     * Delegates every Future call to the CompletableFuture. The fixed toString makes the not-done
     * error message predictable.
     */
    class Fut(f: CompletableFuture<String>) : ListenableFuture<String>, Future<String> by f {
        override fun toString() = "fut"
    }

    @Test
    fun readLyrics() {
        val mp3 = audio("s.mp3") { it.setField(FieldKey.LYRICS, "tag") }
        val lrc = File(app.cacheDir, "s.lrc")
        // With no sidecar, lyrics come from the tag. An empty s.lrc next to s.mp3 is ignored,
        // while a non-empty one wins when the flag is true. With the flag false, the tag is used
        // even though s.lrc has text.
        assertEquals("tag", M.readLyrics(ctx, mp3.path, true))
        lrc.writeText("")
        assertEquals("tag", M.readLyrics(ctx, mp3.path, true))
        lrc.writeText("[00:01]lrc")
        assertEquals("[00:01]lrc", M.readLyrics(ctx, mp3.path, true))
        assertEquals("tag", M.readLyrics(ctx, mp3.path, false))
        // A path with no dot throws StringIndexOutOfBoundsException.
        assertThrows(StringIndexOutOfBoundsException::class.java) { M.readLyrics(ctx, "nodot", true) }
    }

    @Test
    fun extractArtwork() {
        val out = File(app.cacheDir, "out")
        // A file without artwork gives an empty path.
        assertEquals("", M.extractArtwork(ctx, audio("n.mp3").path, out.path))
        val mp3 = audio("s.mp3") { it.setField(ArtworkFactory.createArtworkFromFile(image())) }
        // The test never creates out, so extractArtwork makes the directory and writes out/s.jpg.
        // When the output's parent is a regular file, it fails with "Directory does not exist".
        val path = M.extractArtwork(ctx, mp3.path, out.path)
        assertEquals(File(out, "s.jpg").path, path)
        assertArrayEquals(jpeg, File(path).readBytes())
        val e = assertThrows(Exception::class.java) { M.extractArtwork(ctx, mp3.path, File(mp3, "x").path) }
        assertEquals("Directory does not exist", e.message)
    }

    @Test
    fun buildMusicInfo() {
        // Trace: "my.song.flac" loses only its last extension to give the name "my.song". The NUL
        // inside the artist becomes U+3001. The one-second FLAC gives interval 1.0, and size is
        // the file length as a Double.
        val f = audio("my.song.flac") { it.setField(FieldKey.ARTIST, "A\u0000B"); it.setField(FieldKey.ALBUM, "Al") }
        val af = AudioFileIO.read(f)
        val info = { M.buildMusicInfo(FileOrDocument(ctx, f.path), TrackInfo(af.audioHeader), af.tag) }
        val expected = mapOf(
            "name" to "my.song", "singer" to "A\u3001B", "albumName" to "Al", "interval" to 1.0, "bitrate" to "16",
            "type" to "FLAC 16 bits", "ext" to "flac", "size" to f.length().toDouble(),
        )
        assertEquals(expected, info())
        // Registers AudioDocs under "audio". The copy in filesDir is what openFile serves for the
        // document id f.name, so a content URI yields the same map as the local path.
        Robolectric.setupContentProvider(AudioDocs::class.java, "audio")
        f.copyTo(File(app.filesDir, f.name))
        val doc = FileOrDocument(ctx, "content://audio/document/" + f.name)
        val read = AudioFileIO.read(doc.toLocalFile(false))
        assertEquals(expected, M.buildMusicInfo(doc, TrackInfo(read.audioHeader), read.tag))
        // The lambda reads af.tag, so this uncommitted TITLE is seen. A title replaces the
        // file-derived name.
        af.tag.setField(FieldKey.TITLE, "T")
        assertEquals("T", (info() as Map<*, *>)["name"])
    }

    @Test
    fun writeArtwork() {
        // Artwork round-trips for both MP3 and FLAC, and the FLAC picture records colour depth 24.
        // An empty image path removes the artwork.
        for (f in listOf(audio("s.mp3"), audio("s.flac"))) {
            M.writeArtwork(f, image().path)
            assertArrayEquals(jpeg, tagOf(f).firstArtwork.binaryData)
            (tagOf(f) as? FlacTag)?.let { assertEquals(24, it.images[0].colourDepth) }
            M.writeArtwork(f, "")
            assertNull(tagOf(f).firstArtwork)
        }
    }

    @Test
    fun writeTags() {
        for (existing in listOf(false, true)) {
            val f = audio("s.mp3") { it.setField(FieldKey.ARTIST, "old") }
            M.writeTags(f, Bundle().apply { putString("name", "N"); putString("albumName", "Al") }, existing)
            // For both flag values, ARTIST was set but is absent from the bundle, and it reads
            // back empty. Title and album come from "name" and "albumName".
            assertEquals(listOf("N", "", "Al"), listOf(FieldKey.TITLE, FieldKey.ARTIST, FieldKey.ALBUM).map(tagOf(f)::getFirst))
        }
    }

    @Test
    fun writeLyrics() {
        val f = audio("s.flac")
        M.writeLyrics(f, "[00:01]la")
        assertEquals("[00:01]la", tagOf(f).getFirst(FieldKey.LYRICS))
        M.writeLyrics(f, "")
        // Writing empty lyrics removes the field rather than storing an empty value.
        assertFalse(tagOf(f).hasField(FieldKey.LYRICS))
    }

    @Test
    fun upsertStorageValue() {
        // Passing null creates an in-memory database.
        val db = SQLiteDatabase.create(null)
        db.execSQL("CREATE TABLE catalystLocalStorage (key TEXT PRIMARY KEY, value TEXT)")
        assertTrue(M.upsertStorageValue(db, "k", """{"a":{"x":1}}"""))
        // An existing JSON object is merged deeply: {"a":{"x":1}} plus {"a":{"y":2},"b":3} gives
        // {"a":{"x":1,"y":2},"b":3}. A value for a new key is stored as it is, even if it is not
        // JSON.
        assertTrue(M.upsertStorageValue(db, "k", """{"a":{"y":2},"b":3}"""))
        assertTrue(M.upsertStorageValue(db, "n", "plain"))
        val c = db.rawQuery("SELECT value FROM catalystLocalStorage ORDER BY key", null)
        val rows = generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        assertEquals(listOf("""{"a":{"x":1,"y":2},"b":3}""", "plain"), rows)
        // Merging a JSON array into a key that holds an object throws JSONException.
        assertThrows(JSONException::class.java) { M.upsertStorageValue(db, "k", "[1]") }
    }

    @Test
    fun placeholderKeyClause() {
        // n placeholders are joined by ", " inside parentheses; n = 0 gives empty parentheses.
        assertEquals("key IN (?, ?, ?)", M.placeholderKeyClause(3))
        assertEquals("key IN ()", M.placeholderKeyClause(0))
    }

    @Test
    fun parseLayoutNode() {
        // Type names map to ints: Stack 3, Component 1, TopTabs 9. A missing id becomes "". Object
        // data is kept, no data gives an empty object, and non-object data gives null.
        val json = """{"id":"r","type":"Stack","children":[{"id":"c","type":"Component","data":{"n":"A"}},{"type":"TopTabs","data":1}]}"""
        val n = M.parseLayoutNode(JSONObject(json))
        assertEquals(listOf("r", 3, "{}"), listOf(n.id, n.type, n.data.toString()))
        val (c, t) = n.children
        assertEquals(listOf("c", 1, "A"), listOf(c.id, c.type, c.data!!.getString("n")))
        assertEquals(listOf("", 9, null), listOf(t.id, t.type, t.data))
        val bad = JSONObject("""{"type":"Stack","children":[{"type":"Modal"}]}""")
        // A child of type "Modal" makes parsing throw IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { M.parseLayoutNode(bad) }
    }

    @Test
    fun drawableHelpers() {
        // The alpha byte is replaced: 0xFF123456 with 128 becomes 0x80123456, and with 0 becomes
        // 0x00123456.
        assertEquals(0x80123456.toInt(), M.applyAlpha(0xFF123456.toInt(), 128))
        assertEquals(0x123456, M.applyAlpha(0xFF123456.toInt(), 0))
        val src = ColorDrawable().apply { setBounds(1, 2, 3, 4); level = 5; state = intArrayOf(1); setVisible(false, false) }
        val dst = ColorDrawable()
        M.copyDrawableState(dst, src)
        assertEquals(listOf(src.bounds, 5, false, listOf(1)), listOf(dst.bounds, dst.level, dst.isVisible, dst.state.toList()))
        val view = View(app)
        val holder = DrawableCallbackHolder()
        val cd = CallbackDrawable()
        M.setDrawableCallback(cd, view, holder)
        assertSame(view, cd.callback)
        assertSame(holder, cd.holder)
        val bd = BitmapDrawable(app.resources, Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
        val filter = PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC)
        M.applyDrawableState(bd, DrawableState(100, true, filter, filterBitmap = 0))
        // The default DrawableState leaves alpha, colour filter and bitmap filtering as the first
        // call set them. A filterBitmap of 0 turns filtering off.
        M.applyDrawableState(bd, DrawableState())
        assertEquals(listOf(100, filter, false), listOf(bd.alpha, bd.colorFilter, bd.isFilterBitmap))
    }

    @Test
    fun colorCompat() {
        assertEquals(Color.BLACK, M.getColorCompat(app, android.R.color.black))
        val themed = ContextThemeWrapper(app, android.R.style.Theme_Material_Light)
        assertEquals(0xFF008577.toInt(), M.getColorStateListCompat(themed, android.R.attr.colorAccent)?.defaultColor)
    }

    @Test
    fun nativeDrawableToMap() {
        // An empty array gives null. Index 0 selects the kind: 0 takes the attribute at 1, and 1
        // takes colour at 2, borderless at 3 and radius at 4. Null slots are left out, and any
        // other kind throws.
        assertNull(M.nativeDrawableToMap(Arr()))
        assertEquals(mapOf("type" to "ThemeAttrAndroid", "attribute" to "a"), M.nativeDrawableToMap(Arr(0, "a")))
        assertEquals(mapOf("type" to "RippleAndroid", "borderless" to true), M.nativeDrawableToMap(Arr(1, null, null, true)))
        val ripple = mapOf("type" to "RippleAndroid", "color" to 5, "borderless" to false, "rippleRadius" to 2.5)
        assertEquals(ripple, M.nativeDrawableToMap(Arr(1, null, 5, false, 2.5)))
        val e = assertThrows(IllegalArgumentException::class.java) { M.nativeDrawableToMap(Arr(2)) }
        assertEquals("Unknown native drawable: 2", e.message)
    }

    @Test
    fun getDynamicReceiverPermission() {
        val p = app.packageName + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION"
        // The permission name is derived from the package name. Until it is granted, the helper
        // throws with the manifest message.
        val e = assertThrows(RuntimeException::class.java) { M.getDynamicReceiverPermission(app) }
        assertEquals("Permission $p is required by your application to receive broadcasts, please add it to your manifest", e.message)
        shadowOf(app).grantPermissions(p)
        assertEquals(p, M.getDynamicReceiverPermission(app))
    }

    @Test
    fun tracing() {
        val title = "t".repeat(200)
        M.beginTrace(title)
        // Section names are cut to 127 characters, and shorter strings pass through unchanged.
        assertEquals(title.take(127), ShadowTrace.getCurrentSections().last)
        Trace.endSection()
        assertEquals("ab", M.truncateTo127("ab"))
        ShadowTrace.setEnabled(false)
        assertFalse(M.isTraceEnabled())
        val ise = IllegalStateException()
        // An unchecked cause is rethrown as itself, while a checked cause is wrapped in
        // RuntimeException. Other reflective failures are only logged under "Trace".
        assertSame(ise, assertThrows(ise.javaClass) { M.logReflectionError(InvocationTargetException(ise), "m") })
        val io = IOException()
        assertSame(io, assertThrows(RuntimeException::class.java) { M.logReflectionError(InvocationTargetException(io), "m") }.cause)
        M.logReflectionError(NoSuchMethodException(), "m")
        assertEquals("Unable to call m via reflection", ShadowLog.getLogsForTag("Trace").last().msg)
    }

    @Test
    fun plurals() {
        // pluralCategory(4, −1) = 2, (3, −1) = 1 and (3, 10) = 2. pluralIndex(0) = 2 and
        // pluralIndex(3) = 1.
        assertEquals(listOf(2, 1, 2), listOf(4, 3, 3).zip(listOf(-1, -1, 10)) { c, d -> M.pluralCategory(c, d) })
        assertEquals(listOf(2, 1), listOf(0, 3).map(M::pluralIndex))
    }

    @Test
    fun getFutureResult() {
        val f = CompletableFuture<String>()
        // A future that is not done throws with its toString in the message; once completed, its
        // value is returned.
        val e = assertThrows(IllegalStateException::class.java) { M.getFutureResult(Fut(f)) }
        assertEquals("Future was expected to be done: fut", e.message)
        f.complete("v")
        assertEquals("v", M.getFutureResult(Fut(f)))
    }

    @Test
    fun checkRanges() {
        M.checkRanges(2, 5, 0, 3, 5)
        // 2 + 3 = 5 passes against 5 but fails against 4, with the message shown.
        val e = assertThrows(IllegalArgumentException::class.java) { M.checkRanges(2, 5, 0, 3, 4) }
        assertEquals("offset (2) + count (3) ! <= 4", e.message)
    }

    @Test
    fun clampCount() {
        // With 5 and 12 fixed, 10 yields 2 and 20 yields 0 rather than a negative count.
        assertEquals(listOf(2, 0), listOf(10, 20).map { M.clampCount(it, 5, 12) })
    }

    @Test
    fun awaitSuspend() {
        var done = false
        // The wait resumes only when the main looper runs posted work, so the continuation is
        // still pending until idle().
        suspend { M.awaitSuspend(Screen("s")) }.startCoroutine(Continuation(EmptyCoroutineContext) { done = it.isSuccess })
        assertFalse(done)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(done)
    }

    @Test
    fun initInstance() {
        M.instance = null
        M.initInstance()
        val first = M.instance!!
        // A second initInstance keeps the existing instance instead of replacing it.
        M.initInstance()
        assertSame(first, M.instance)
    }
}
