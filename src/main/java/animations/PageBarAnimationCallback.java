/*
 * Listener attached to the animator that slides a page's navigation bar away. Of its four
 * callbacks only the end one acts: it hides the bar so it takes no space.
 */
package animations;

import android.animation.Animator;
import android.view.View;

import com.belrito.base.fragment.CommonPageFragment;

/**
 * Ends the slide-out of a page's navigation bar: the bar is then gone until the page shows it
 * again (CommonPageFragment.showNavigationBar).
 */
public final class PageBarAnimationCallback implements Animator.AnimatorListener {
    public final CommonPageFragment fragment;

    public PageBarAnimationCallback(CommonPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE rather than INVISIBLE, so the layout closes up the bar's space;
        // fragment.navigationBar must exist when the animation ends.
        fragment.navigationBar.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
