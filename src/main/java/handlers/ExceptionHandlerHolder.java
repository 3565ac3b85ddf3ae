package handlers;

/** Holds an exception handler, or null when none is set yet. */
public final class ExceptionHandlerHolder {
    public Object handler;

    public ExceptionHandlerHolder(Object handler) {
        this.handler = handler;
    }
}
