package listeners;

import android.view.View;

public interface ListenerHost {
    /** Returns whether the event was handled. */
    boolean handleViewEvent(View view);
}
