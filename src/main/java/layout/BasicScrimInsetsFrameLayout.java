/*
 * The layout draws its children first, then paints the scrim across its full width down to the top
 * inset; with no insets yet the top is 0 and nothing is painted.
 */
package layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import core.WindowInsetsData;

/**
 * A FrameLayout that draws insetForeground as a scrim over the top inset of lastInsets.
 */
public class BasicScrimInsetsFrameLayout extends FrameLayout {
    public WindowInsetsData lastInsets;
    public Drawable insetForeground;

    public BasicScrimInsetsFrameLayout(Context context) {
        super(context);
    }

    public int getTopInset() {
        return lastInsets == null ? 0 : lastInsets.getTop();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int top = getTopInset();
        if (insetForeground != null && top > 0) {
            // For a view 1080 pixels wide with a 63-pixel top inset, the scrim covers 0,0 to
            // 1080,63.
            insetForeground.setBounds(0, 0, getWidth(), top);
            insetForeground.draw(canvas);
        }
    }
}
