package core;

import android.view.Window;

import wrappers.ViewWrapper;

/** API 26 adds light navigation bars to the system UI flags of API 23. */
public class WindowInsetsControllerApi26 extends WindowInsetsControllerApi23 {
    public WindowInsetsControllerApi26(Window window, ViewWrapper imeView, int kind) {
        super(window, imeView, kind);
    }
}
