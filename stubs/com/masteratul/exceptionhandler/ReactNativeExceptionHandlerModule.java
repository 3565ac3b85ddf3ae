// Stand-in for the exception handler library's ReactNativeExceptionHandlerModule: the real library builds only against the real React Native.
package com.masteratul.exceptionhandler;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

public class ReactNativeExceptionHandlerModule implements NativeModule {
  public ReactNativeExceptionHandlerModule(ReactApplicationContext context) {}

  @Override
  public String getName() {
    return "ReactNativeExceptionHandlerModule";
  }
}
