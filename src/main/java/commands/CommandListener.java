package commands;

/**
 * Hears how a navigation command ended.
 */
public interface CommandListener {
    void onSuccess(String childId);

    void onError(String message);
}
