/*
 * Callback given a view and its insets that returns insets as its result.
 */
package core;

import android.view.View;

public interface InsetsApplyListener {
    WindowInsetsData onApplyWindowInsets(View view, WindowInsetsData insets);
}
