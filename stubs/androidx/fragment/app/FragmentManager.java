// Stand-in for androidx.fragment's fragment manager: the library ships only as an AAR, and these members are not public in it.
package androidx.fragment.app;

import java.util.ArrayDeque;
import java.util.ArrayList;
import store.FragmentLookup;

public class FragmentManager {
  /** Pending permission requests, oldest first. */
  public final ArrayDeque<LaunchedFragmentInfo> launchedFragments = new ArrayDeque<>();
  public FragmentLookup fragmentStore = new FragmentLookup();
  /** Transactions waiting to run. */
  public final ArrayList<Runnable> pending = new ArrayList<>();

  /** Runs the pending transactions. */
  public void execPendingActions() {
    ArrayList<Runnable> runs = new ArrayList<>(pending);
    pending.clear();
    for (Runnable run : runs) {
      run.run();
    }
  }
}
