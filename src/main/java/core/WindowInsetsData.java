/*
 * Wraps platform WindowInsets so that two wrappers are equal when their insets are equal, and
 * exposes the top system window inset.
 */
package core;

import android.view.WindowInsets;

import java.util.Objects;

/** Window insets compared by value. */
public final class WindowInsetsData {
    public final WindowInsets insets;

    public WindowInsetsData(WindowInsets insets) {
        this.insets = insets;
    }

    public int getTop() {
        return insets.getSystemWindowInsetTop();
    }

    @Override
    public boolean equals(Object o) {
        // Objects.equals makes two wrappers of null insets equal, and hashCode gives 0 for them,
        // so the pair stays consistent.
        return o instanceof WindowInsetsData && Objects.equals(insets, ((WindowInsetsData) o).insets);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(insets);
    }
}
