// Stand-in for React Native's ReactContext: no JS engine runs here, so JS module calls are recorded.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReactContext extends ContextWrapper {
  /** Each call made on a JS module, as "Module.method([args])". */
  public final List<String> jsCalls = new ArrayList<>();

  public ReactContext(Context base) {
    super(base);
  }

  public <T> T getJSModule(Class<T> moduleInterface) {
    return moduleInterface.cast(Proxy.newProxyInstance(moduleInterface.getClassLoader(),
        new Class<?>[] {moduleInterface}, (proxy, method, args) -> {
          jsCalls.add(moduleInterface.getSimpleName() + "." + method.getName() + "("
              + (args == null ? "" : Arrays.toString(args)) + ")");
          return null;
        }));
  }
}
