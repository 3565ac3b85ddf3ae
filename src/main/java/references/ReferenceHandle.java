package references;

import java.io.Closeable;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * One counted reference to a shared value. Clones share the count; the value is closed when the
 * last open reference closes.
 */
public final class ReferenceHandle implements Closeable {
    private final Closeable value;
    private final int[] count;
    private boolean closed;

    public ReferenceHandle(Closeable value) {
        this(value, new int[1]);
    }

    private ReferenceHandle(Closeable value, int[] count) {
        this.value = value;
        this.count = count;
        synchronized (count) {
            count[0]++;
        }
    }

    public synchronized boolean isValid() {
        return !closed;
    }

    public Closeable get() {
        return value;
    }

    /** A new reference to the same value, or null when this one is closed. */
    public synchronized ReferenceHandle cloneOrNull() {
        return closed ? null : new ReferenceHandle(value, count);
    }

    public static ReferenceHandle cloneOrNull(ReferenceHandle handle) {
        return handle == null ? null : handle.cloneOrNull();
    }

    @Override
    public void close() {
        synchronized (this) {
            if (closed) {
                return;
            }
            closed = true;
        }
        synchronized (count) {
            if (--count[0] > 0) {
                return;
            }
        }
        try {
            value.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void closeSafely(ReferenceHandle handle) {
        if (handle != null) {
            handle.close();
        }
    }
}
