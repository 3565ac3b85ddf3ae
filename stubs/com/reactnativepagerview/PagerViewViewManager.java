// Stand-in for the pager view library's PagerViewViewManager: the real library builds only against the real React Native.
package com.reactnativepagerview;

import android.view.View;
import com.facebook.react.uimanager.ViewManager;

public class PagerViewViewManager extends ViewManager<View, Object> {
  @Override
  public String getName() {
    return "PagerViewViewManager";
  }
}
