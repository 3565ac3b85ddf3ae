package documents;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import java.util.function.BiFunction;

/**
 * A document behind a content uri: kind 0 is a single document, kind 1 a document inside a tree.
 */
public final class DocumentRef {
    public final DocumentRef parent;
    public final int kind;
    public final Context context;
    public final Uri uri;

    public DocumentRef(DocumentRef parent, Context context, Uri uri) {
        this(parent, 1, context, uri);
    }

    private DocumentRef(DocumentRef parent, int kind, Context context, Uri uri) {
        this.parent = parent;
        this.kind = kind;
        this.context = context;
        this.uri = uri;
    }

    /** A tree uri that names a document (tree/<tree id>/document/<id>) opens it; a bare one opens the root. */
    public static DocumentRef fromTree(Context context, Uri treeUri) {
        return new DocumentRef(null, 1, context, treeUri.getPathSegments().size() > 2 ? treeUri
                : DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri)));
    }

    public static DocumentRef fromDocument(Context context, Uri uri) {
        return new DocumentRef(null, 0, context, uri);
    }

    public boolean hasPermission() {
        return context.checkCallingOrSelfUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                == PackageManager.PERMISSION_GRANTED;
    }

    public String name() {
        return query(Document.COLUMN_DISPLAY_NAME, null, Cursor::getString);
    }

    public boolean exists() {
        return query(Document.COLUMN_DOCUMENT_ID, null, Cursor::getString) != null;
    }

    public long length() {
        return query(Document.COLUMN_SIZE, 0L, Cursor::getLong);
    }

    public long lastModified() {
        return query(Document.COLUMN_LAST_MODIFIED, 0L, Cursor::getLong);
    }

    public String mimeType() {
        return query(Document.COLUMN_MIME_TYPE, null, Cursor::getString);
    }

    public boolean isDirectory() {
        return Document.MIME_TYPE_DIR.equals(mimeType());
    }

    // Reads one column of the document's row; a missing row, a null value or a failed query gives
    // the fallback.
    private <T> T query(String column, T fallback, BiFunction<Cursor, Integer, T> read) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() && !cursor.isNull(0) ? read.apply(cursor, 0) : fallback;
        } catch (Exception e) {
            return fallback;
        }
    }
}
