// Stand-in for a running fragment animation in androidx.fragment: the library ships only as an AAR.
package androidx.fragment.app;

import android.animation.Animator;

public class FragmentAnimation {
  public final Animator animator;

  public FragmentAnimation(Animator animator) {
    this.animator = animator;
  }

  /** Ends the animation. */
  public void end() {
    animator.end();
  }
}
