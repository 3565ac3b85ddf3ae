package core;

import android.view.Window;

import wrappers.ViewWrapper;

/** API 35 uses the window's controller as API 30 does. */
public class WindowInsetsControllerApi35 extends WindowInsetsControllerApi30 {
    public WindowInsetsControllerApi35(Window window, ViewWrapper imeView, int kind) {
        super(window, imeView, kind);
    }
}
