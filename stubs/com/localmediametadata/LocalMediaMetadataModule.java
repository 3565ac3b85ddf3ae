// Stand-in for the local media metadata library's LocalMediaMetadataModule: the real library builds only against the real React Native.
package com.localmediametadata;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

public class LocalMediaMetadataModule implements NativeModule {
  public LocalMediaMetadataModule(ReactApplicationContext context) {}

  @Override
  public String getName() {
    return "LocalMediaMetadataModule";
  }
}
