/*
 * A cache key whose equality and hash both come only from its string, so keys built from equal
 * strings find the same cache entry.
 */
package keys;

/** A cache key compared by its string. */
public final class ImageCacheKey {
    public final String keyString;

    public ImageCacheKey(String keyString) {
        this.keyString = keyString;
    }

    @Override
    public boolean equals(Object o) {
        // keyString must not be null, since equals and hashCode both call methods on it.
        return o instanceof ImageCacheKey && keyString.equals(((ImageCacheKey) o).keyString);
    }

    @Override
    public int hashCode() {
        return keyString.hashCode();
    }
}
