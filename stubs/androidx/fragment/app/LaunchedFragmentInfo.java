// Stand-in for androidx.fragment's record of a pending permission request: the library ships only as an AAR.
package androidx.fragment.app;

public class LaunchedFragmentInfo {
  /** The requesting fragment's who. */
  public final String who;

  public LaunchedFragmentInfo(String who) {
    this.who = who;
  }
}
