/*
 * A RecyclerView touch listener that never intercepts touches itself but tells the parent whether
 * it may. Once a move passes 10 pixels horizontally from the press point, it asks the parent not
 * to intercept. Smaller moves or a release let the parent intercept again. The helper passed to
 * the constructor is not kept.
 */
package app.callbacks;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.util.ShowcaseActionHelper;

public class ScrollInterceptListener implements RecyclerView.OnItemTouchListener {
    /**
     * X of the last ACTION_DOWN, truncated to whole pixels.
     */
    public int lastX = 0;

    public ScrollInterceptListener(ShowcaseActionHelper helper) {}

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = (int) e.getX();
                e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The drift from the down point must exceed 10 px either way: a down at 100 and a
                // move to 111 counts, but a move to 110 does not.
                if (e.getX() - lastX > 10 || e.getX() - lastX < -10) {
                    boolean leftSwipe = e.getX() < lastX;
                    // Requires a LinearLayoutManager, or the cast throws. Both outcomes of this
                    // edge test block parent interception, so horizontal drags stay with the list
                    // even at its ends.
                    if ((leftSwipe && ((LinearLayoutManager)recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition() == recyclerView.getAdapter().getItemCount() - 1) || (!leftSwipe && ((LinearLayoutManager)recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0)) {
                        recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                        return false;
                    }
                    recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
                // No break follows, so a small move also runs the ACTION_UP line.
                recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
            case MotionEvent.ACTION_UP:
                recyclerView.getParent().requestDisallowInterceptTouchEvent(false);
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent e) {
        //do nothing
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        //do nothing
    }
}
