package core;

import android.view.View;
import android.view.Window;

import wrappers.ViewWrapper;

/**
 * The window's insets controller as API 23 gives it: the decor view's system UI flags.
 * imeView wraps the view that shows and hides the soft keyboard; kind is the caller's variant id.
 */
public class WindowInsetsControllerApi23 {
    public final Window window;
    public final ViewWrapper imeView;

    public WindowInsetsControllerApi23(Window window, ViewWrapper imeView, int kind) {
        this.window = window;
        this.imeView = imeView;
    }

    public void setLightStatusBars(boolean light) {
        setFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
    }

    void setFlag(int flag, boolean on) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }
}
