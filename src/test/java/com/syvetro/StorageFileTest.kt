package com.syvetro

import android.database.MatrixCursor
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.ReactApplicationContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.QueryProvider
import java.io.File
import java.io.IOException
import java.nio.file.Files

/** Another app's storage: a folder "root" holding two documents. */
class DocsProvider : QueryProvider() {
    override fun query(uri: Uri, projection: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(projection).apply {
            val ids = if (uri.lastPathSegment == "children") listOf("a.mp3", "b.txt") else listOf(DocumentsContract.getDocumentId(uri))
            // Values are added in the order of the requested projection, so a caller's columns
            // line up with it. A null projection throws here.
            for (id in ids) addRow(projection!!.map { column ->
                when (column) {
                    // Only the ID "root" reports as a folder. Every other ID, b.txt included,
                    // reports as audio/mpeg.
                    Document.COLUMN_MIME_TYPE -> if (id == "root") Document.MIME_TYPE_DIR else "audio/mpeg"
                    // The size 3 and the modified time 1000 come back as 3.0 and 1000.0 in the
                    // document map checked below.
                    Document.COLUMN_SIZE -> 3L
                    Document.COLUMN_LAST_MODIFIED -> 1000L
                    else -> id
                }
            })
        }
}

@RunWith(RobolectricTestRunner::class)
class StorageFileTest {
    private val context = ReactApplicationContext(RuntimeEnvironment.getApplication())
    private val dir = Files.createTempDirectory("storage").toFile()

    init {
        Robolectric.setupContentProvider(DocsProvider::class.java, "docs")
    }

    /**
     * Casts to JavaOnlyMap so that entries can be read back by key.
     */
    private fun map(path: String) = StorageFile(context, path).toWritableMap() as JavaOnlyMap

    @Test
    fun filesDirectoriesAndDocumentsMapToTheSameKeys() {
        val song = File(dir, "song.mp3").apply { writeBytes(ByteArray(5)) }
        val file = map("file://" + song.path)
        // The five bytes written above show up as size 5.0. lastModified is not checked here,
        // since it depends on when the file was written.
        assertEquals(listOf(song.path, "song.mp3", false, true, "audio/mpeg", 5.0, true),
            listOf("path", "name", "isDirectory", "isFile", "mimeType", "size", "canRead").map { file[it] })
        val folder = map(dir.path)
        // A folder has no MIME type and reports size 0.0.
        assertEquals(listOf(true, false, null, 0.0), listOf("isDirectory", "isFile", "mimeType", "size").map { folder[it] })
        val document = map("content://docs/document/a.mp3")
        assertEquals(listOf("content://docs/document/a.mp3", "a.mp3", false, true, "audio/mpeg", 3.0, 1000.0, true),
            listOf("path", "name", "isDirectory", "isFile", "mimeType", "size", "lastModified", "canRead").map { document[it] })
    }

    @Test
    fun listFilesListsDirectoriesAndTreesOnly() {
        File(dir, "a").createNewFile()
        File(dir, "b").createNewFile()
        assertEquals(setOf("a", "b"), StorageFile(context, dir.path).listFiles().map { (it as StorageFile).file!!.name }.toSet())
        // A File that claims it can't be read makes listFiles throw without changing real
        // permissions on disk.
        val locked = object : File(dir.path) { override fun canRead() = false }
        assertEquals("permission denied", assertThrows(IOException::class.java) { StorageFile(context, locked).listFiles() }.message)
        val tree = StorageFile(context, "content://docs/tree/root").listFiles().map { (it as StorageFile).document!!.uri.toString() }
        // Child URIs are built under the tree and keep the provider's row order.
        assertEquals(listOf("content://docs/tree/root/document/a.mp3", "content://docs/tree/root/document/b.txt"), tree)
        assertEquals(listOf("a.mp3", true), map(tree[0]).let { listOf(it["name"], it["isFile"]) })
        // A document URI that is not a tree can't be listed.
        assertThrows(UnsupportedOperationException::class.java) { StorageFile(context, "content://docs/document/a.mp3").listFiles() }
    }
}
