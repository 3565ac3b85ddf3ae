package core;

import android.view.Window;
import android.view.WindowInsetsController;

import wrappers.ViewWrapper;

/**
 * From API 30 the window has its own WindowInsetsController. imeView wraps the view that shows and
 * hides the soft keyboard; kind is the caller's variant id.
 */
public class WindowInsetsControllerApi30 {
    public final WindowInsetsController controller;
    public final ViewWrapper imeView;

    public WindowInsetsControllerApi30(Window window, ViewWrapper imeView, int kind) {
        this.controller = window.getInsetsController();
        this.imeView = imeView;
    }
}
