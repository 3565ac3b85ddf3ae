// Stand-in for the quick MD5 library's QuickMd5Module: the real library builds only against the real React Native.
package com.reactnativequickmd5;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

public class QuickMd5Module implements NativeModule {
  public QuickMd5Module(ReactApplicationContext context) {}

  @Override
  public String getName() {
    return "QuickMd5Module";
  }
}
