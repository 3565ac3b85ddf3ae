// Stand-in for androidx.fragment's obfuscated N_2 (a running fragment animation): no published jar has the name.
package androidx.fragment.app;

import android.animation.Animator;

public class N_2 {
  public final Animator animator;

  public N_2(Animator animator) {
    this.animator = animator;
  }

  /** Ends the animation. */
  public void a() {
    animator.end();
  }
}
