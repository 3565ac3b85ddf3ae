package focus;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Shows the soft keyboard for view; kind is the caller's variant id. */
public final class ViewFocusRunnable implements Runnable {
    public final View view;

    public ViewFocusRunnable(int kind, View view) {
        this.view = view;
    }

    @Override
    public void run() {
        InputMethodManager imm =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }
}
