/*
 * Callbacks for finishing an animation and handling a thrown exception.
 */
package activity;

public interface ActivityCallback {
    void finishAnimation();

    void handleException(Exception e);
}
