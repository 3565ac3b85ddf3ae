package core;

import android.view.Window;

import wrappers.ViewWrapper;

/**
 * The window's insets controller as API 23 gives it: the window's decor view and its system UI
 * flags. imeView wraps the view that shows and hides the soft keyboard; kind is the caller's
 * variant id.
 */
public class WindowInsetsControllerApi23 {
    public final Window window;
    public final ViewWrapper imeView;

    public WindowInsetsControllerApi23(Window window, ViewWrapper imeView, int kind) {
        this.window = window;
        this.imeView = imeView;
    }
}
