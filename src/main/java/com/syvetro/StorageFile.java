package com.syvetro;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import documents.DocumentRef;
import a.FileUtils;

public final class StorageFile {

  public final ReactApplicationContext context;
  public File file = null;
  public DocumentRef document = null;

  public StorageFile(ReactApplicationContext context, String path) {
    this.context = context;
    if (path.startsWith("content://")) {
      try {
        Uri uri = Uri.parse(path);
        if ("tree".equals(uri.getPathSegments().get(0))) {
          document = DocumentRef.fromTree(context, uri);
        } else {
          document = DocumentRef.fromDocument(context, uri);
        }
        // Returning here leaves file null, so the instance counts as document-backed.
        return;
      } catch (Exception e) {
        // fall through to file
      }
    }
    // Reached for non-content paths, or when parsing a content URI threw.
    file = FileUtils.toFile(path);
  }

  public StorageFile(ReactApplicationContext context, File file) {
    this.context = context;
    this.file = file;
  }

  public StorageFile(ReactApplicationContext context, DocumentRef document) {
    this.context = context;
    this.document = document;
  }

  public final WritableMap toWritableMap() {
    if (isDocumentBacked()) {
      // Document-backed instances are mapped entirely by FileUtils.documentToMap.
      return FileUtils.documentToMap(document);
    }

    WritableMap map = Arguments.createMap();
    File file = this.file;

    map.putString("path", file.getAbsolutePath());
    map.putString("name", file.getName());
    map.putBoolean("isDirectory", file.isDirectory());
    boolean isFile = file.isFile();
    map.putBoolean("isFile", isFile);

    if (isFile) {
      String name = file.getName();
      int lastDot = name.lastIndexOf(".");
      String ext = "";
      // Trailing-dot and dotless names keep an empty extension: "song.mp3" gives lastDot 4 < 7 and
      // ext "mp3", while "track." gives lastDot 5, which is not below 5.
      if (lastDot != -1 && lastDot < name.length() - 1) {
        ext = name.substring(lastDot + 1);
      }
      String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
      map.putString("mimeType", mime);
      map.putDouble("size", (double) file.length());
    } else {
      map.putString("mimeType", null);
      map.putDouble("size", 0d);
    }

    // Stored as a double because WritableMap has no long setter.
    map.putDouble("lastModified", (double) file.lastModified());
    map.putBoolean("canRead", file.canRead());

    return map;
  }

  public final boolean isDocumentBacked() {
    // A StorageFile built with a null File is therefore treated as document-backed.
    return file == null;
  }

  public final ArrayList listFiles() {
    try {
      ArrayList res = new ArrayList<StorageFile>();

      if (isDocumentBacked()) {
        DocumentRef current = document;
        // Permission is checked before any query, and failure surfaces as an IOException through
        // sneakyThrow.
        if (!current.hasPermission()) throw new IOException("permission denied");

        // Kind 0 cannot be listed. Every other kind is handled as a tree whose children can be
        // queried.
        switch (current.kind) {
          case 0:
            throw new UnsupportedOperationException();
          default: {
            ReactApplicationContext docContext = (ReactApplicationContext) current.context;
            ContentResolver resolver = docContext.getContentResolver();
            Uri treeUri = current.uri;
            Uri childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(treeUri,
                DocumentsContract.getDocumentId(treeUri));
            ArrayList<Uri> childUris = new ArrayList<>();
            Cursor cursor = null;
            try {
              // Only the document_id column is requested, and each row becomes a child document
              // URI under the same tree.
              cursor = resolver.query(childrenUri, new String[]{"document_id"}, null, null, null);
              while (cursor.moveToNext()) {
                String documentId = cursor.getString(0);
                childUris.add(DocumentsContract.buildDocumentUriUsingTree(current.uri, documentId));
              }
            } catch (Exception e) {
              Log.w("DocumentFile", "Failed query: " + e);
            } finally {
              // close quietly, but let runtime exceptions through
              if (cursor != null) {
                // Errors from close are swallowed unless they are runtime exceptions.
                try {
                  cursor.close();
                } catch (RuntimeException e) {
                  throw e;
                } catch (Exception ignored) {
                }
              }
            }

            Uri[] uris = childUris.toArray(new Uri[0]);
            DocumentRef[] children = new DocumentRef[uris.length];
            for (int i = 0; i < uris.length; i++) {
              // Each child keeps the current document as its parent and shares its context.
              children[i] = new DocumentRef(current, docContext, uris[i]);
            }
            for (DocumentRef ref : children) {
              StorageFile file = new StorageFile(this.context, ref);
              res.add(file);
            }
            break;
          }
        }

      } else {
        File file = this.file;
        if (!file.canRead()) throw new IOException("permission denied");

        // This returns null for a non-directory or on an I/O error, which yields an empty list
        // instead of an exception.
        File[] files = file.listFiles();
        if (files != null) {
          for (File child : files) {
            StorageFile storageFile = new StorageFile(this.context, child);
            res.add(storageFile);
          }
        }
      }

      return res;
    } catch (Throwable thrown) {
      // Every throwable, checked or not, propagates unchanged without a throws clause.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows checked exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast is erased at runtime, so the original throwable is thrown as is. The
    // RuntimeException return type only lets callers write throw sneakyThrow(...).
    throw (T) thrown;
  }
}
