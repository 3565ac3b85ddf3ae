// Stand-in for React Native's DefaultJSExceptionHandler: rethrows what JS reports.
package com.facebook.react.bridge;

public class DefaultJSExceptionHandler {
  public void handleException(Exception e) {
    if (e instanceof RuntimeException) {
      throw (RuntimeException) e;
    }
    throw new RuntimeException(e);
  }
}
