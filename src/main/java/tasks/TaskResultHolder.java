package tasks;

import java.util.ArrayList;

/** The outcome of a task; lock guards complete and exception. */
public final class TaskResultHolder {
    public final Object lock = new Object();
    public boolean complete;
    public Exception exception;
    public final ArrayList<Runnable> completionListeners = new ArrayList<>();

    public void dispatchCompletion() {
        for (Runnable listener : completionListeners) {
            listener.run();
        }
    }
}
