package pager;

import android.content.Context;
import android.widget.FrameLayout;

/** A pager that shows one item at a time. */
public class PagerView extends FrameLayout {
    public boolean userInputEnabled = true;
    private int currentItem;

    public PagerView(Context context) {
        super(context);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void moveToItem(int item, boolean smoothScroll) {
        currentItem = item;
    }
}
