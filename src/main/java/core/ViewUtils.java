/*
 * Moves a view sideways by offset pixels through offsetLeftAndRight.
 */
package core;

import android.view.View;

public final class ViewUtils {
    private ViewUtils() {
    }

    public static void offsetHorizontally(int offset, View view) {
        view.offsetLeftAndRight(offset);
    }
}
