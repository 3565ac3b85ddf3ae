// Stand-in for androidx.fragment's fragment host, which holds a fragment manager: the library ships only as an AAR.
package androidx.fragment.app;

public class FragmentHostCallback {
  public final FragmentManager fragmentManager;

  public FragmentHostCallback(FragmentManager fragmentManager) {
    this.fragmentManager = fragmentManager;
  }
}
