// Stand-in for androidx.fragment's obfuscated q_2 (holds a fragment manager): no published jar has the name.
package androidx.fragment.app;

public class q_2 {
  public final C_2 p;

  public q_2(C_2 p) {
    this.p = p;
  }
}
