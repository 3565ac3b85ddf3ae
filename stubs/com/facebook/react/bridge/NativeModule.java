// Stand-in for React Native's NativeModule: the host's module interface (the real one is in an AAR).
package com.facebook.react.bridge;

public interface NativeModule {
  String getName();
}
