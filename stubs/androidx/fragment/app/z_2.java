// Stand-in for androidx.fragment's obfuscated z_2 (a pending permission request): no published jar has the name.
package androidx.fragment.app;

public class z_2 {
  /** The requesting fragment's who. */
  public final String c;

  public z_2(String c) {
    this.c = c;
  }
}
