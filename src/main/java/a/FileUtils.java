package a;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import java.io.File;

import documents.DocumentRef;

public final class FileUtils {
    private FileUtils() {
    }

    /** A path or a file:// uri as a File; never null. */
    public static File toFile(String path) {
        return new File(path.startsWith("file://") ? path.substring("file://".length()) : path);
    }

    /** The keys of StorageFile.toWritableMap for a document; the path is its uri. */
    public static WritableMap documentToMap(DocumentRef document) {
        WritableMap map = Arguments.createMap();
        boolean isDirectory = document.isDirectory();
        String mimeType = document.mimeType();
        map.putString("path", document.uri.toString());
        map.putString("name", document.name());
        map.putBoolean("isDirectory", isDirectory);
        map.putBoolean("isFile", !isDirectory && mimeType != null);
        map.putString("mimeType", isDirectory ? null : mimeType);
        map.putDouble("size", isDirectory ? 0d : (double) document.length());
        map.putDouble("lastModified", (double) document.lastModified());
        map.putBoolean("canRead", document.hasPermission());
        return map;
    }
}
