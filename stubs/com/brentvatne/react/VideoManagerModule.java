// Stand-in for the video player library's VideoManagerModule: the real library builds only against the real React Native.
package com.brentvatne.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

public class VideoManagerModule implements NativeModule {
  public VideoManagerModule(ReactApplicationContext context) {}

  @Override
  public String getName() {
    return "VideoManagerModule";
  }
}
