// Stand-in for AndroidX ViewPager2 (not reachable here): only the members this app calls, plus the
// current-item access that the TabLayoutMediator stand-in needs. Pages live in a horizontal
// RecyclerView stand-in, one full-width page per item; the current item is scrolled into view.
package androidx.viewpager2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewPager2 extends FrameLayout {
    private final RecyclerView pages;
    private int currentItem;

    public ViewPager2(Context context) {
        this(context, null);
    }

    public ViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new RecyclerView(context);
        pages.setOrientation(LinearLayout.HORIZONTAL);
        addView(pages, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        pages.setAdapter(adapter);
        currentItem = 0;
        pages.scrollToPosition(0);
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return pages.getAdapter();
    }

    public void setCurrentItem(int item) {
        RecyclerView.Adapter<?> adapter = pages.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        currentItem = Math.max(0, Math.min(item, adapter.getItemCount() - 1));
        // Jumps at once, where AndroidX's setCurrentItem(int) scrolls smoothly.
        pages.scrollToPosition(currentItem);
    }

    public int getCurrentItem() {
        // Swipes do not change this, since nothing here snaps pages.
        return currentItem;
    }
}
