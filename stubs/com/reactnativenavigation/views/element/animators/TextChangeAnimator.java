// Stand-in for the navigation library's TextChangeAnimator: it builds only against the real React Native.
package com.reactnativenavigation.views.element.animators;

import android.graphics.Rect;
import android.widget.TextView;

public class TextChangeAnimator {
  /** The bounds of the view's text, in the view's coordinates. */
  public static Rect textBounds(TextChangeAnimator animator, TextView view) {
    Rect bounds = new Rect();
    CharSequence text = view.getText();
    view.getPaint().getTextBounds(text.toString(), 0, text.length(), bounds);
    bounds.offset(view.getCompoundPaddingLeft(), view.getBaseline());
    return bounds;
  }
}
