// Stand-in for the video player library's VideoDecoderInfoModule: the real library builds only against the real React Native.
package com.brentvatne.react;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

public class VideoDecoderInfoModule implements NativeModule {
  public VideoDecoderInfoModule(ReactApplicationContext context) {}

  @Override
  public String getName() {
    return "VideoDecoderInfoModule";
  }
}
