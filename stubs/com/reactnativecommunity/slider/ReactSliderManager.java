// Stand-in for the slider library's ReactSliderManager: the real library builds only against the real React Native.
package com.reactnativecommunity.slider;

import android.view.View;
import com.facebook.react.uimanager.ViewManager;

public class ReactSliderManager extends ViewManager<View, Object> {
  @Override
  public String getName() {
    return "ReactSliderManager";
  }
}
