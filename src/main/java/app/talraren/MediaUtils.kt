/*
 * Static helpers for a React Native Android app, held in the companion of an abstract view-hooks
 * class whose lifecycle callbacks default to no-ops. The audio helpers make a local copy of a file
 * or document, read or write its tags with jaudiotagger, and delete the copy in a finally block.
 * The tag writers reread the file, set or delete fields, and commit, retrying once when the commit
 * fails on permissions. mergeJson backs upsertStorageValue, which deep-merges JSON values in a
 * SQLite key-value table. isTraceEnabled caches its reflected method and tag in companion fields
 * on first use below API 29.
 */
package app.talraren

import tracing.TraceSupport
import layout.LayoutNode
import tagging.TagFileIo
import tagging.TrackInfo
import ui.ViewLifecycle
import support.ReadableArrayLike
import support.StringUtils
import checks.Preconditions
import compat.ResourceCompat
import compat.ViewHooks
import drawables.CallbackDrawable
import drawables.DrawableCallbackHolder
import drawables.DrawableState
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Trace
import android.text.InputFilter
import android.text.TextUtils
import android.text.method.TransformationMethod
import android.util.Log
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import com.facebook.soloader.FileOrDocument
import delegate.SharedDelegate
import screens.Screen
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Arrays
import java.util.Locale
import kotlin.coroutines.suspendCoroutine
import futures.ContinuationRunnable
import futures.ListenableFuture
import org.jaudiotagger.tag.FieldKey
import org.jaudiotagger.tag.Tag
import org.jaudiotagger.tag.TagField
import org.jaudiotagger.tag.flac.FlacTag
import org.jaudiotagger.tag.id3.valuepair.ImageFormats
import org.jaudiotagger.tag.images.ArtworkFactory
import org.json.JSONObject
import common.Strings

/**
 * Subclasses supply the filter and transformation wrapping, activity check, refresh and
 * layout-direction callbacks; start, stop and drawable-ready default to doing nothing.
 */
abstract class MediaUtils : ViewLifecycle, ViewHooks {
    override fun onStart() {}

    override fun onStop() {}

    open fun onDrawableReady(drawable: Drawable?) {}

    /**
     * Default handling only prints the stack trace; subclasses can override to report the error.
     */
    open fun onIoError(e: IOException?) {
        e!!.printStackTrace()
    }

    abstract fun wrapFilters(filters: Array<InputFilter>): Array<InputFilter>

    abstract fun wrapTransformation(transformation: TransformationMethod): TransformationMethod

    abstract fun isActive(): Boolean

    abstract fun refresh()

    abstract fun onLayoutDirectionChanged(layoutDirection: Boolean)

    abstract fun onRtlResolved(resolvedRtl: Boolean)

    companion object {
        @JvmField
        var traceTag: Long = 0

        @JvmField
        var reflectionReady: Boolean = false

        @JvmField
        var isTagEnabledMethod: Method? = null

        @JvmField
        var beginSectionMethod: Method? = null

        @JvmField
        var endSectionMethod: Method? = null

        @JvmField
        var setTagMethod: Method? = null

        @JvmField
        var tagField: Field? = null

        // Set lazily by initInstance and never cleared in this class.
        @JvmField
        var instance: SharedDelegate? = null

        @JvmStatic
        suspend fun awaitSuspend(scope: Screen) {
            // The coroutine stays suspended until something resumes the continuation handed to the
            // runnable posted on scope.
            suspendCoroutine<Unit> { continuation ->
                scope.post(ContinuationRunnable(8, scope, continuation))
            }
        }

        @JvmStatic
        fun clampCount(offset: Int, limit: Int, total: Int): Int {
            // Clamps at zero first, so an offset past the end yields 0 instead of a negative
            // count; e.g. offset 5, limit 10, total 12 gives min(7, 10) = 7.
            val remaining = Math.max(0, total - offset)
            return Math.min(remaining, limit)
        }

        // Scales the color's own alpha by alpha / 255.
        @JvmStatic
        fun applyAlpha(color: Int, alpha: Int): Int {
            // Both extremes return early: 255 keeps the color unchanged and 0 clears the alpha
            // byte while keeping RGB.
            if (alpha == 255) return color
            if (alpha == 0) return color and 0x00FFFFFF
            val baseAlpha = color ushr 24
            // Adding alpha >> 7 maps 0..255 onto 0..256 so a shift by 8 can stand in for division;
            // e.g. base 255, alpha 128: 255 * 129 >> 8 = 128.
            val newAlpha = baseAlpha * (alpha + (alpha shr 7)) shr 8
            return (color and 0x00FFFFFF) or (newAlpha shl 24)
        }

        @JvmStatic
        fun copyDrawableState(target: Drawable?, source: Drawable) {
            // Skips a null target and a target identical to the source, since copying onto itself
            // does nothing useful.
            if (target != null && target !== source) {
                target.bounds = source.bounds
                target.changingConfigurations = source.changingConfigurations
                target.setLevel(source.level)
                // The false restart flag changes visibility without restarting any animation on
                // the target.
                target.setVisible(source.isVisible, false)
                target.setState(source.state)
            }
        }

        @JvmStatic
        fun setDrawableCallback(
            target: Drawable?,
            callback: Drawable.Callback?,
            drawableCallbackModifier: DrawableCallbackHolder?,
        ) {
            if (target != null) {
                target.callback = callback
                // Only CallbackDrawable targets take the holder; other drawables get just the
                // plain callback.
                if (target is CallbackDrawable) {
                    target.setCallbackHolder(drawableCallbackModifier)
                }
            }
        }

        @JvmStatic
        fun applyDrawableState(target: Drawable?, state: DrawableState?) {
            if (target != null && state != null) {
                // -1 in alpha, dither or filterBitmap means unset, so that property of the target
                // is left alone; for dither and filterBitmap any other nonzero value means true.
                if (state.alpha != -1) {
                    target.alpha = state.alpha
                }
                // The color filter uses a separate flag because null is a valid filter to apply.
                if (state.colorFilterSet) {
                    target.colorFilter = state.colorFilter
                }
                if (state.dither != -1) {
                    target.setDither(state.dither != 0)
                }
                if (state.filterBitmap != -1) {
                    target.isFilterBitmap = state.filterBitmap != 0
                }
            }
        }

        @JvmStatic
        fun initInstance() {
            if (instance == null) {
                // The second check inside the lock stops a thread that waited on the lock from
                // replacing an instance another thread has just set.
                synchronized(MediaUtils::class.java) { if (instance == null) instance = SharedDelegate() }
            }
        }

        @JvmStatic
        fun getColorCompat(context: Context, colorRes: Int): Int {
            // API 23 and up use the compat helper; older releases fall back to the deprecated
            // theme-less Resources.getColor.
            return if (Build.VERSION.SDK_INT >= 23) ResourceCompat.getColor(context, colorRes)
            else context.resources.getColor(colorRes)
        }

        @JvmStatic
        fun getColorStateListCompat(context: Context, colorRes: Int): ColorStateList? {
            val theme = context.theme
            // colorRes is used as an attribute id resolved against the context theme, and index 0
            // is that single attribute.
            var ta = theme.obtainStyledAttributes(intArrayOf(colorRes))
            try {
                return ta.getColorStateList(0)
            } finally {
                // Recycling in finally returns the TypedArray even when reading the color state
                // list throws.
                ta.recycle()
            }
        }

        @JvmStatic
        fun nativeDrawableToMap(rawDrawable: ReadableArrayLike): JavaOnlyMap? {
            // Index 0 holds the drawable kind; an empty array yields null and any kind other than
            // 0 or 1 throws.
            if (rawDrawable.getCount() == 0) return null
            val type = rawDrawable.getInt(0)
            val result = JavaOnlyMap()
            when (type) {
                0 -> {
                    result.putString("type", "ThemeAttrAndroid")
                    result.putString("attribute", rawDrawable.getString(1))
                }
                // Ripple layout: optional color at 2, borderless flag at 3, optional radius at 4;
                // absent optional entries are left out of the map.
                1 -> {
                    result.putString("type", "RippleAndroid")
                    if (rawDrawable.contains(2)) {
                        result.putInt("color", rawDrawable.getInt(2))
                    }
                    result.putBoolean("borderless", rawDrawable.getBoolean(3))
                    if (rawDrawable.contains(4)) {
                        result.putDouble("rippleRadius", rawDrawable.getDouble(4))
                    }
                }
                else -> throw IllegalArgumentException("Unknown native drawable: $type")
            }
            return result
        }

        @JvmStatic
        fun getDynamicReceiverPermission(context: Context): String {
            // The permission is first named after the application package; if it is not granted,
            // API 29 and up retry with the op package name before throwing.
            var permission = context.applicationContext.packageName + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION"
            if (Strings.checkPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= 29) {
                    permission = context.opPackageName + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION"
                    if (Strings.checkPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                        return permission
                    }
                }
                // Reached when no candidate permission is granted, so registering the receiver
                // cannot go ahead without the manifest entry.
                throw RuntimeException(StringUtils.concat("Permission ", permission, " is required by your application to receive broadcasts, please add it to your manifest"))
            }
            return permission
        }

        // Prefers a non-empty sibling .lrc file when asked to, else the embedded lyrics tag.
        @JvmStatic
        fun readLyrics(
            context: ReactApplicationContext,
            fileName: String,
            useLrc: Boolean,
        ): String {
            val audioFile = FileOrDocument(context, fileName)
            // The .lrc path replaces everything after the last dot, so "song.flac" is looked up as
            // "song.lrc"; the lrc file is built only when useLrc is set.
            val lrcFile = if (useLrc) FileOrDocument(context, fileName.substring(0, fileName.lastIndexOf(".")) + ".lrc") else null
            try {
                // The audio copy is made before the lrc check so the finally block always has a
                // local copy to delete.
                val file = audioFile.toLocalFile(false)
                if (useLrc && (if (lrcFile!!.isDocument()) lrcFile.document.exists() else lrcFile.file.exists())) {
                    val lrc = lrcFile.toLocalFile(false)
                    var lyrics: String
                    var stream: FileInputStream? = null
                    try {
                        stream = FileInputStream(lrc)
                        val buffer = ByteArrayOutputStream()
                        val bytes = ByteArray(1024)
                        // Reads the lrc in 1 KB chunks into a growing buffer until read returns
                        // -1, then decodes the whole byte array at once.
                        while (true) {
                            val read = stream.read(bytes)
                            if (read == -1) {
                                break
                            }
                            buffer.write(bytes, 0, read)
                        }
                        stream.close()
                        lyrics = Strings.decode(buffer.toByteArray())
                    } catch (e: Exception) {
                        e.printStackTrace()
                        lyrics = ""
                    } finally {
                        stream?.close()
                    }
                    if ("" != lyrics) {
                        return lyrics
                    }
                }
                // Reached when useLrc is false, the lrc file is missing, or it yielded empty text.
                return TagFileIo.read(file).getOrCreateTag().getFirst(FieldKey.LYRICS)
            } finally {
                audioFile.deleteLocalCopy()
            }
        }

        @JvmStatic
        fun extractArtwork(
            context: ReactApplicationContext,
            fileName: String,
            outputDir: String,
        ): String {
            val audioFile = FileOrDocument(context, fileName)
            try {
                val file = audioFile.toLocalFile(false)
                // A file with no artwork returns an empty string, and linked artwork returns its
                // URL without writing anything.
                val artwork = TagFileIo.read(file).getOrCreateTag().firstArtwork ?: return ""
                if (artwork.isLinked) {
                    return artwork.imageUrl
                }
                val directory = File(outputDir)
                // The directory is created when missing; the exception fires only if creation also
                // fails.
                if (!directory.exists() && !directory.mkdirs()) {
                    throw Exception("Directory does not exist")
                }
                val originalName = file.name
                val dotIndex = originalName.lastIndexOf(".")
                val baseName = if (dotIndex != -1) originalName.substring(0, dotIndex) else originalName
                // The image is named after the audio file with its last extension swapped for one
                // taken from the artwork MIME type, e.g. "track.mp3" with PNG art becomes
                // "track.png" in outputDir.
                val extension = ImageFormats.getFormatForMimeType(artwork.mimeType).lowercase(Locale.getDefault())
                val outputFile = File(outputDir, "$baseName.$extension")
                // FileOutputStream truncates any existing file of that name, so an earlier
                // extraction is overwritten; use closes the stream even if the write fails.
                FileOutputStream(outputFile).use { stream ->
                    stream.write(artwork.binaryData)
                }
                return outputFile.path
            } finally {
                audioFile.deleteLocalCopy()
            }
        }

        @JvmStatic
        fun buildMusicInfo(audioFile: FileOrDocument, trackInfo: TrackInfo, tag: Tag): WritableMap {
            val map = Arguments.createMap()
            // An empty title falls back to the file or document name without its last extension,
            // e.g. "track.flac" becomes "track".
            var name = tag.getFirst(FieldKey.TITLE)
            if ("" == name) {
                name = if (audioFile.isDocument()) {
                    audioFile.document.name()
                } else {
                    audioFile.file.name
                }
                val dotIndex = name.lastIndexOf(".")
                if (dotIndex != -1) {
                    name = name.substring(0, dotIndex)
                }
            }
            map.putString("name", name)
            // Each NUL character in the artist value becomes U+3001, so several artists joined by
            // NUL read as one list.
            map.putString("singer", tag.getFirst(FieldKey.ARTIST).replace(Regex("\\u0000"), "\u3001"))
            map.putString("albumName", tag.getFirst(FieldKey.ALBUM))
            map.putDouble("interval", trackInfo.interval().toDouble())
            map.putString("bitrate", trackInfo.bitrate())
            map.putString("type", trackInfo.typeName())
            map.putString(
                "ext",
                Strings.extensionOf(if (audioFile.isDocument()) audioFile.document.name() else audioFile.file.name)
            )
            map.putDouble(
                "size",
                if (audioFile.isDocument()) audioFile.document.length().toDouble() else audioFile.file.length().toDouble()
            )
            return map
        }

        // Retries once after clearing the field when the write fails on permissions.
        @JvmStatic
        fun writeArtwork(target: File, imagePath: String) {
            val handle = TagFileIo.read(target)
            // An empty image path means remove: artwork is deleted and committed with no image
            // read.
            if ("" == imagePath) {
                val tag = handle.getOrCreateTag()
                handle.setTag(tag)
                tag.deleteArtworkField()
                handle.commit()
                return
            }
            val artwork = ArtworkFactory.createArtworkFromFile(File(imagePath))
            // FLAC files get a picture field built from the artwork's own data; other formats take
            // the artwork object directly.
            if ("flac".equals(Strings.extensionOf(target.name), ignoreCase = true)) {
                val tag = handle.getOrCreateTag()
                handle.setTag(tag)
                tag as FlacTag
                val artworkField: TagField = tag.createArtworkField(
                    artwork.binaryData,
                    artwork.pictureType,
                    artwork.mimeType,
                    artwork.description,
                    artwork.width,
                    artwork.height,
                    if ("image/jpeg".equals(artwork.mimeType)) 24 else 32,
                    0
                )
                tag.setField(artworkField)
                try {
                    handle.commit()
                } catch (e: Exception) {
                    // Only failures whose message mentions permissions are retried; others
                    // propagate unchanged.
                    if (!e.message!!.contains("permissions")) throw e
                    // The retry commits once with the artwork removed, then sets the field again
                    // and commits a second time.
                    tag.deleteArtworkField()
                    handle.commit()
                    tag.setField(artworkField)
                    handle.commit()
                }
            } else {
                val tag = handle.getOrCreateTag()
                handle.setTag(tag)
                tag.setField(artwork)
                try {
                    handle.commit()
                } catch (e: Exception) {
                    if (!e.message!!.contains("permissions")) throw e
                    tag.deleteArtworkField()
                    handle.commit()
                    tag.setField(artwork)
                    handle.commit()
                }
            }
        }

        @JvmStatic
        fun writeTags(target: File, bundle: Bundle, includeExistingTags: Boolean) {
            val handle = TagFileIo.read(target)
            val tag: Tag
            // The flag chooses between the handle's default-tag and plain tag getters; either way
            // the chosen tag is attached before fields are set.
            if (includeExistingTags) {
                tag = handle.getOrCreateDefaultTag()
                handle.setTag(tag)
            } else {
                tag = handle.getOrCreateTag()
                handle.setTag(tag)
            }
            // Keys missing from the bundle write empty strings, so absent values clear the title,
            // artist or album.
            tag.setField(FieldKey.TITLE, bundle.getString("name", ""))
            tag.setField(FieldKey.ARTIST, bundle.getString("singer", ""))
            tag.setField(FieldKey.ALBUM, bundle.getString("albumName", ""))
            handle.commit()
        }

        @JvmStatic
        fun writeLyrics(target: File, lyrics: String) {
            val handle = TagFileIo.read(target)
            val tag = handle.getOrCreateTag()
            handle.setTag(tag)
            // Empty lyrics delete the lyrics field instead of writing an empty value.
            if ("" == lyrics) {
                tag.deleteField(FieldKey.LYRICS)
                handle.commit()
                return
            }
            tag.setField(FieldKey.LYRICS, lyrics)
            try {
                handle.commit()
            } catch (e: Exception) {
                // Same permissions-only retry as writeArtwork: delete, commit, set again, commit.
                if (!e.message!!.contains("permissions")) throw e
                val key = FieldKey.LYRICS
                tag.deleteField(key)
                handle.commit()
                tag.setField(key, lyrics)
                handle.commit()
            }
        }

        // Deep-merges other into target; nested objects present in both are merged recursively.
        @JvmStatic
        fun mergeJson(target: JSONObject, other: JSONObject) {
            val iterator: Iterator<String> = other.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                // Only keys whose values are objects on both sides recurse; arrays and scalars
                // from other replace target's value. E.g. target {"a":{"x":1},"b":2} with other
                // {"a":{"y":3},"b":{"z":4}} gives {"a":{"x":1,"y":3},"b":{"z":4}}.
                val nextOther = other.optJSONObject(key)
                val nextTarget = target.optJSONObject(key)
                if (nextOther != null && nextTarget != null) {
                    mergeJson(nextTarget, nextOther)
                    // nextTarget is changed in place, so this put stores the same object back
                    // under the key.
                    target.put(key, nextTarget)
                } else {
                    target.put(key, other[key])
                }
            }
        }

        @JvmStatic
        fun upsertStorageValue(database: SQLiteDatabase, key: String, value: String): Boolean {
            // Looks up the current value for key; at most the first matching row is read.
            val cursor: Cursor = database.query(
                "catalystLocalStorage",
                arrayOf("value"),
                "key=?",
                arrayOf<String?>(key),
                null,
                null,
                null,
            )
            var existingJson: String? = null
            try {
                if (cursor.moveToFirst()) {
                    existingJson = cursor.getString(0)
                }
            } finally {
                // The cursor is closed before any merging so it is not held open during JSON
                // parsing.
                cursor.close()
            }
            var mergedValue = value
            // With a stored value, both strings are parsed as JSON objects and the new one is
            // merged in, e.g. stored {"a":1} plus {"b":2} stores {"a":1,"b":2}; a value that is
            // not a JSON object makes JSONObject throw.
            if (existingJson != null) {
                val mergedJson = JSONObject(existingJson)
                mergeJson(mergedJson, JSONObject(value))
                mergedValue = mergedJson.toString()
            }
            val values = ContentValues()
            values.put("key", key)
            values.put("value", mergedValue)
            // CONFLICT_REPLACE overwrites any row with the same key; the result is true unless the
            // insert returns -1.
            return -1L != database.insertWithOnConflict(
                "catalystLocalStorage",
                null,
                values,
                SQLiteDatabase.CONFLICT_REPLACE
            )
        }

        @JvmStatic
        fun beginTrace(title: String) {
            // Android rejects section names longer than 127 characters, hence the truncation
            // first.
            Trace.beginSection(truncateTo127(title))
        }

        @JvmStatic
        fun truncateTo127(title: String): String {
            return if (title.length <= 127) title else title.substring(0, 127)
        }

        @JvmStatic
        fun parseLayoutNode(json: JSONObject): LayoutNode {
            // Missing id or type read as empty strings; an empty or unknown type throws.
            val id = json.optString("id")
            val typeName = json.optString("type")
            // Layout types are passed on as 1-based codes.
            val type = when (typeName) {
                "Component" -> 1
                "ExternalComponent" -> 2
                "Stack" -> 3
                "BottomTabs" -> 4
                "SideMenuRoot" -> 5
                "SideMenuCenter" -> 6
                "SideMenuLeft" -> 7
                "SideMenuRight" -> 8
                "TopTabs" -> 9
                else -> throw IllegalArgumentException("No enum constant com.reactnativenavigation.options.LayoutNode.Type.$typeName")
            }
            // A missing data entry becomes an empty object so the node always carries one.
            val data = if (json.has("data")) json.optJSONObject("data") else JSONObject()
            val children = ArrayList<LayoutNode>()
            if (json.has("children")) {
                val childrenJson = json.optJSONArray("children")
                // Children are parsed recursively in array order, so nesting depth matches the
                // JSON.
                for (index in 0 until childrenJson.length()) {
                    children.add(parseLayoutNode(childrenJson.optJSONObject(index)))
                }
            }
            return LayoutNode(id, type, data, children)
        }

        @JvmStatic
        fun placeholderKeyClause(count: Int): String {
            // Builds one "?" per key for a parameterized IN clause, e.g. count 3 gives "key IN (?,
            // ?, ?)"; count 0 gives "key IN ()".
            val placeholders = arrayOfNulls<String>(count)
            Arrays.fill(placeholders, "?")
            return StringUtils.appendAll(
                StringBuilder("key IN ("),
                TextUtils.join(", ", placeholders),
                ")",
            )
        }

        @JvmStatic
        fun pluralCategory(count: Int, modulusDivisor: Int): Int {
            // modulusDivisor matters only as -1 or not; any other value makes the result 2.
            val firstCategory = if (modulusDivisor == -1) 1 else 2
            val secondCategory = 2
            // With modulusDivisor -1, an even count such as 4 or 10 returns 2 and an odd one such
            // as 3 returns 1.
            return if (firstCategory == 1 && count % 10 != 1 && count % 2 == 0) secondCategory
            else firstCategory
        }

        @JvmStatic
        fun pluralIndex(count: Int): Int {
            // Even counts, including 0, map to 2 and odd counts to 1; negative odd counts also
            // give 1, since their remainder is -1, not 0.
            return if (count % 2 == 0) 2 else 1
        }

        @JvmStatic
        fun getFutureResult(future: ListenableFuture<*>): Any? {
            // Throws IllegalStateException before reading a future that has not completed.
            check(future.isDone()) { "Future was expected to be done: $future" }
            return Strings.getDoneValue(future)
        }

        @JvmStatic
        fun checkRanges(
            offset: Int,
            otherLength: Int,
            otherOffset: Int,
            count: Int,
            length: Int,
        ) {
            // Checks run in order and the first failing one throws; e.g. offset 2, count 5, length
            // 6 fails the fourth, since 7 > 6.
            Preconditions.checkArgument(count >= 0, "count (%d) ! >= 0", count)
            Preconditions.checkArgument(offset >= 0, "offset (%d) ! >= 0", offset)
            Preconditions.checkArgument(otherOffset >= 0, "otherOffset (%d) ! >= 0", otherOffset)
            Preconditions.checkArgument(offset + count <= length, "offset (%d) + count (%d) ! <= %d", offset, count, length)
            Preconditions.checkArgument(otherOffset + count <= otherLength, "otherOffset (%d) + count (%d) ! <= %d", otherOffset, count, otherLength)
        }

        @JvmStatic
        fun logReflectionError(e: Exception?, methodName: String?) {
            // An exception raised inside the invoked method is rethrown, unwrapped if it is a
            // RuntimeException; lookup and access failures are only logged at verbose level.
            if (e is InvocationTargetException) {
                val targetEx = e.cause
                if (targetEx is RuntimeException) throw targetEx else throw RuntimeException(targetEx)
            }
            Log.v("Trace", "Unable to call $methodName via reflection", e)
        }

        // Below API 29 the tag check is only reachable through reflection.
        @JvmStatic
        fun isTraceEnabled(): Boolean {
            if (Build.VERSION.SDK_INT >= 29) {
                return TraceSupport.isEnabled()
            }
            // Any reflection failure that is logged rather than rethrown leaves the result false.
            var isEnabled = false
            try {
                // The TRACE_TAG_APP value and the isTagEnabled method are looked up once and
                // cached in companion fields; later calls only invoke.
                if (isTagEnabledMethod == null) {
                    val traceTagAppField = Trace::class.java.getField("TRACE_TAG_APP")
                    traceTag = traceTagAppField.getLong(null)
                    isTagEnabledMethod = Trace::class.java.getMethod(
                        "isTagEnabled",
                        java.lang.Long.TYPE
                    )
                }
                // Compares with TRUE so a null or non-Boolean result counts as disabled.
                isEnabled = java.lang.Boolean.TRUE == isTagEnabledMethod!!.invoke(null, traceTag)
            } catch (e: Exception) {
                logReflectionError(e, "isTagEnabled")
            }
            return isEnabled
        }
    }
}
