/*
 * A callback with one argument-free trigger method.
 */
package playback;

public interface ScrollListener {
    void trigger();
}
