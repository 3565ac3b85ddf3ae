package callbacks;

import android.database.Cursor;
import android.net.Uri;

/**
 * Looks rows up in a content provider by the single "query = ?" selection.
 */
public interface PermissionsCallback {
    Cursor query(Uri uri, String[] projection, String[] args);

    void close();
}
