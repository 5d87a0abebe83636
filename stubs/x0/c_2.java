// Stand-in for AndroidViewAnimations' YoYo entry point (relocated and obfuscated as x0.c_2 in the app's
// build): builds an animation, sets its duration and listeners and plays it on a view.
package x0;

import android.animation.Animator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class c_2 {

    private c_2() {
    }

    /** Starts composing the given animation (YoYo.with). */
    public static b_2 a(x0.b_2 technique) {
        return new b_2(technique);
    }

    /** One animation to play (AnimationComposer). */
    public static final class b_2 {
        /** Listeners told of the animation's start, end, cancel and repeat. */
        public final List<Animator.AnimatorListener> a = new ArrayList<>();
        /** Duration in ms. */
        public long c = 1000;

        private final x0.b_2 technique;

        private b_2(x0.b_2 technique) {
            this.technique = technique;
        }

        /** Resets the view's translation and alpha, then starts the animation on it (playOn). */
        public void a(View target) {
            // Only alpha and translation are reset here; the library's reset also restores scale,
            // rotation and pivot before playing.
            target.setAlpha(1);
            target.setTranslationX(0);
            target.setTranslationY(0);
            Animator animator = technique.animatorFor(target);
            animator.setDuration(c);
            for (Animator.AnimatorListener listener : a) {
                animator.addListener(listener);
            }
            animator.start();
        }
    }
}
