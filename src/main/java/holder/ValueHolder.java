package holder;

/**
 * A mutable reference handed out before its value is known, so a later assignment reaches every
 * holder of the reference.
 */
public final class ValueHolder<T> {
    public T value;

    public ValueHolder() {
    }

    public ValueHolder(T value) {
        this.value = value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
