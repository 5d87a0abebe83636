// Stand-in for AndroidViewAnimations' Techniques (the "YoYo" library, relocated and obfuscated as x0.b_2
// in the app's build): the animations the app plays, as plain Android property animations.
package x0;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

/** Named view animations. */
public enum b_2 {
    /** Fades the view out while it slides down to the bottom edge of its parent. */
    SlideOutDown;

    /** The animation of target, not started. */
    Animator animatorFor(View target) {
        // This stub defines only SlideOutDown; the library's Techniques enum has many more
        // animations.
        ViewGroup parent = (ViewGroup) target.getParent();
        int distance = parent.getHeight() - target.getTop();
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(target, "alpha", 1, 0),
                ObjectAnimator.ofFloat(target, "translationY", 0, distance));
        return set;
    }
}
