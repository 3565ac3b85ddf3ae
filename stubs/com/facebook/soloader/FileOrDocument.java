// Stand-in for a file handle inside SoLoader's package (a path opened as a file or a document), which no published jar has.
package com.facebook.soloader;

import com.facebook.react.bridge.ReactApplicationContext;
import com.syvetro.StorageFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import documents.DocumentRef;

public final class FileOrDocument {
  private final ReactApplicationContext context;
  public final File file;
  public final DocumentRef document;
  private File copy;

  public FileOrDocument(ReactApplicationContext context, String path) {
    StorageFile storageFile = new StorageFile(context, path);
    this.context = context;
    this.file = storageFile.file;
    this.document = storageFile.document;
  }

  public boolean isDocument() {
    return document != null;
  }

  /** A file to read: the file itself, or a copy of the document in the cache dir. */
  public File toLocalFile(boolean unused) throws IOException {
    if (!isDocument()) {
      return file;
    }
    copy = new File(context.getCacheDir(), document.name());
    try (InputStream in = context.getContentResolver().openInputStream(document.uri);
        OutputStream out = new FileOutputStream(copy)) {
      in.transferTo(out);
    }
    return copy;
  }

  public void deleteLocalCopy() {
    if (copy != null) {
      copy.delete();
    }
  }
}
