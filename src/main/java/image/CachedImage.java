package image;

import java.io.Closeable;

import references.ReferenceHandle;

/** An image held through a counted reference to its bytes. */
public final class CachedImage implements Closeable {
    public final ReferenceHandle byteReference;

    public CachedImage(ReferenceHandle byteReference) {
        this.byteReference = byteReference;
    }

    /** Whether image is not null and its reference is still open. */
    public static boolean isValid(CachedImage image) {
        return image != null && image.byteReference.isValid();
    }

    /** A new image on a new reference to the same bytes, or null when image is null or closed. */
    public static CachedImage cloneOrNull(CachedImage image) {
        ReferenceHandle handle = image == null ? null : image.byteReference.cloneOrNull();
        return handle == null ? null : new CachedImage(handle);
    }

    public static void closeSafely(CachedImage image) {
        if (image != null) {
            image.close();
        }
    }

    @Override
    public void close() {
        byteReference.close();
    }
}
