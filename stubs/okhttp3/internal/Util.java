// Stand-in for an obfuscated OkHttp helper: the real Util has no method a.
package okhttp3.internal;

import okhttp3.Call;
import okhttp3.EventListener;

public final class Util {
  /** The listener for a call: the same one for every call. */
  public static EventListener a(EventListener listener, Call call) {
    return listener;
  }
}
