// Stand-in for the file system library's RNFSManager: the real library builds only against the real React Native.
package com.rnfs;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

public class RNFSManager implements NativeModule {
  public RNFSManager(ReactApplicationContext context) {}

  @Override
  public String getName() {
    return "RNFSManager";
  }
}
