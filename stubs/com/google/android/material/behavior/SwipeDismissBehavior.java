// Stand-in for material's SwipeDismissBehavior: an AAR only, and its obfuscated c and w are not in it.
package com.google.android.material.behavior;

import android.view.View;

public class SwipeDismissBehavior<V extends View> {
  /** Swipe direction: 0 start to end, 1 end to start, 2 either. */
  public int c;

  /** Whether view may be swiped away. */
  public boolean w(View view) {
    return true;
  }
}
