// Stand-in for material's SwipeDismissBehavior: the library ships only as an AAR.
package com.google.android.material.behavior;

import android.view.View;

public class SwipeDismissBehavior<V extends View> {
  /** Swipe direction: 0 start to end, 1 end to start, 2 either. */
  public int swipeDirection;

  /** Whether view may be swiped away. */
  public boolean canSwipeDismissView(View view) {
    return true;
  }
}
