package errors;

/** A collator could not be built from its source. */
public class CollatorException extends Exception {
    public CollatorException(String message) {
        super(message);
    }
}
