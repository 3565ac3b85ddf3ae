// Stand-in for the background timer library's BackgroundTimerModule: the real library builds only against the real React Native.
package com.ocetnik.timer;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

public class BackgroundTimerModule implements NativeModule {
  public BackgroundTimerModule(ReactApplicationContext context) {}

  @Override
  public String getName() {
    return "BackgroundTimerModule";
  }
}
