package core;

import android.view.View;
import android.view.Window;

import wrappers.ViewWrapper;

/** API 26 adds light navigation bars to the system UI flags. */
public class WindowInsetsControllerApi26 extends WindowInsetsControllerApi23 {
    public WindowInsetsControllerApi26(Window window, ViewWrapper imeView, int kind) {
        super(window, imeView, kind);
    }

    public void setLightNavigationBars(boolean light) {
        setFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light);
    }
}
