// Stand-in for React Native's TimingModule: the native side of JS timers.
package com.facebook.react.modules.core;

import android.util.Log;
import com.facebook.react.bridge.ReactApplicationContext;

public class TimingModule {
  private final ReactApplicationContext context;

  public TimingModule(ReactApplicationContext context) {
    this.context = context;
  }

  public ReactApplicationContext getReactApplicationContextIfActiveOrWarn() {
    if (context == null) {
      Log.w("ReactNative", "Catalyst instance is not active");
    }
    return context;
  }
}
