// Stand-in for androidx.fragment's obfuscated fragment manager C_2: no published jar has the name.
package androidx.fragment.app;

import java.util.ArrayDeque;
import java.util.ArrayList;
import store.FragmentLookup;

public class C_2 {
  /** Pending permission requests, oldest first. */
  public final ArrayDeque<z_2> y = new ArrayDeque<>();
  public FragmentLookup c = new FragmentLookup();
  /** Transactions waiting to run. */
  public final ArrayList<Runnable> pending = new ArrayList<>();

  /** Runs the pending transactions. */
  public void K() {
    ArrayList<Runnable> runs = new ArrayList<>(pending);
    pending.clear();
    for (Runnable run : runs) {
      run.run();
    }
  }
}
