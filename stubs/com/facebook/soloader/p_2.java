// Stand-in for an obfuscated file handle inside SoLoader's package, which no published jar has.
package com.facebook.soloader;

import com.facebook.react.bridge.ReactApplicationContext;
import com.syvetro.StorageFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import documents.DocumentRef;

public final class p_2 {
  private final ReactApplicationContext context;
  public final File c;
  public final DocumentRef d_2;
  private File copy;

  public p_2(ReactApplicationContext context, String path) {
    StorageFile storageFile = new StorageFile(context, path);
    this.context = context;
    this.c = storageFile.file;
    this.d_2 = storageFile.document;
  }

  public boolean n() {
    return d_2 != null;
  }

  /** A file to read: the file itself, or a copy of the document in the cache dir. */
  public File k(boolean unused) throws IOException {
    if (!n()) {
      return c;
    }
    copy = new File(context.getCacheDir(), d_2.name());
    try (InputStream in = context.getContentResolver().openInputStream(d_2.uri);
        OutputStream out = new FileOutputStream(copy)) {
      in.transferTo(out);
    }
    return copy;
  }

  public void i() {
    if (copy != null) {
      copy.delete();
    }
  }
}
