// Stand-in for AndroidX RecyclerView (not reachable here): only the members this app calls.
// It is a LinearLayout that creates and binds one ViewHolder per adapter item, and scrolls its
// content itself (drag, scrollBy, scrollToPosition).
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class RecyclerView extends LinearLayout {
    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;

    private Adapter<?> adapter;
    private LayoutManager layoutManager;
    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();
    private final ArrayList<OnItemTouchListener> itemTouchListeners = new ArrayList<>();
    /** The item touch listener that took the current gesture, which then gets its events. */
    private OnItemTouchListener touchTarget;
    private boolean itemsChanged;
    private int pendingScrollPosition = -1;
    private int contentLength;
    private int scrollState = SCROLL_STATE_IDLE;
    private float lastTouch;
    private final int touchSlop;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter<?> newAdapter) {
        if (adapter != null) {
            adapter.hosts.remove(this);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.hosts.add(this);
        }
        rebuild();
    }

    public Adapter<?> getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager manager) {
        if (layoutManager != null) {
            layoutManager.recyclerView = null;
        }
        layoutManager = manager;
        if (manager != null) {
            manager.recyclerView = this;
            if (manager instanceof LinearLayoutManager) {
                setOrientation(((LinearLayoutManager) manager).orientation);
            }
        }
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    /** Scrolls so that the item's start edge is at the top (or left); done after layout if one is due. */
    public void scrollToPosition(int position) {
        // AndroidX scrolls only as far as needed to bring the item into view, while this stub
        // always aligns the item's start edge.
        pendingScrollPosition = position;
        if (isLaidOut() && !isLayoutRequested()) {
            applyPendingScroll();
        } else {
            requestLayout();
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        scrollTo(getScrollX() + x, getScrollY() + y);
    }

    /** Keeps the scroll offset inside the content, along the orientation only. */
    @Override
    public void scrollTo(int x, int y) {
        // AndroidX RecyclerView does not scroll to an absolute offset and moves its children
        // instead; this stub scrolls the whole view, clamped to the content.
        if (getOrientation() == VERTICAL) {
            super.scrollTo(0, Math.max(0, Math.min(y, computeVerticalScrollRange() - getHeight())));
        } else {
            super.scrollTo(Math.max(0, Math.min(x, computeHorizontalScrollRange() - getWidth())), 0);
        }
    }

    // ---- items ----

    void rebuild() {
        // Every holder is created anew, where AndroidX rebinds existing holders and recycles them.
        removeAllViews();
        for (ViewHolder holder : holders) {
            holder.position = -1;
        }
        holders.clear();
        if (adapter != null) {
            itemsInserted(0, adapter.getItemCount());
        }
        itemsChanged = true;
    }

    void itemsInserted(int start, int count) {
        if (start < 0 || start > holders.size()) {
            rebuild();
            return;
        }
        for (int i = 0; i < count; i++) {
            ViewHolder holder = createAndBind(adapter, start + i);
            holders.add(start + i, holder);
            addView(holder.itemView, start + i);
        }
        for (int i = start + count; i < holders.size(); i++) {
            holders.get(i).position = i;
        }
        itemsChanged = true;
    }

    private <VH extends ViewHolder> VH createAndBind(Adapter<VH> a, int position) {
        VH holder = a.onCreateViewHolder(this, a.getItemViewType(position));
        holder.position = position;
        a.onBindViewHolder(holder, position);
        return holder;
    }

    /** Positions of items wholly inside the visible area: [first, last], or -1 when there are none. */
    int completelyVisible(boolean first) {
        int result = -1;
        int start = getOrientation() == VERTICAL ? getScrollY() + getPaddingTop() : getScrollX() + getPaddingLeft();
        int end = getOrientation() == VERTICAL ? getScrollY() + getHeight() - getPaddingBottom()
                : getScrollX() + getWidth() - getPaddingRight();
        for (int i = 0; i < holders.size(); i++) {
            View child = holders.get(i).itemView;
            int childStart = getOrientation() == VERTICAL ? child.getTop() : child.getLeft();
            int childEnd = getOrientation() == VERTICAL ? child.getBottom() : child.getRight();
            if (child.getVisibility() != GONE && childStart >= start && childEnd <= end) {
                if (first) {
                    return i;
                }
                result = i;
            }
        }
        return result;
    }

    // ---- scrolling ----

    /** Items are measured at their full size along the orientation; the list shows a window of them. */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        boolean vertical = getOrientation() == VERTICAL;
        int padW = getPaddingLeft() + getPaddingRight();
        int padH = getPaddingTop() + getPaddingBottom();
        int along = 0;
        int across = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int marginW = lp.leftMargin + lp.rightMargin;
            int marginH = lp.topMargin + lp.bottomMargin;
            child.measure(
                    vertical ? getChildMeasureSpec(widthSpec, padW + marginW, lp.width) : mainAxisSpec(widthSpec, padW + marginW, lp.width),
                    vertical ? mainAxisSpec(heightSpec, padH + marginH, lp.height) : getChildMeasureSpec(heightSpec, padH + marginH, lp.height));
            along += vertical ? child.getMeasuredHeight() + marginH : child.getMeasuredWidth() + marginW;
            across = Math.max(across, vertical ? child.getMeasuredWidth() + marginW : child.getMeasuredHeight() + marginH);
        }
        setMeasuredDimension(
                resolveSize((vertical ? across : along) + padW, widthSpec),
                resolveSize((vertical ? along : across) + padH, heightSpec));
    }

    /** MATCH_PARENT along the orientation means one viewport (as for pager pages); WRAP_CONTENT is unbounded. */
    private static int mainAxisSpec(int parentSpec, int used, int size) {
        if (size >= 0) {
            return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        }
        if (size == ViewGroup.LayoutParams.MATCH_PARENT && MeasureSpec.getMode(parentSpec) != MeasureSpec.UNSPECIFIED) {
            return MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(parentSpec) - used), MeasureSpec.EXACTLY);
        }
        return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean vertical = getOrientation() == VERTICAL;
        int pos = vertical ? getPaddingTop() : getPaddingLeft();
        // Every item is laid out, not only those in view as in AndroidX.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int left = vertical ? getPaddingLeft() + lp.leftMargin : pos + lp.leftMargin;
            int top = vertical ? pos + lp.topMargin : getPaddingTop() + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            pos = vertical ? child.getBottom() + lp.bottomMargin : child.getRight() + lp.rightMargin;
        }
        contentLength = pos + (vertical ? getPaddingBottom() : getPaddingRight());
        scrollTo(getScrollX(), getScrollY());
        if (pendingScrollPosition != -1) {
            applyPendingScroll();
        }
        if (itemsChanged) {
            // As AndroidX does after a layout that changed the items.
            itemsChanged = false;
            for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
                listener.onScrolled(this, 0, 0);
            }
        }
    }

    @Override
    protected int computeVerticalScrollRange() {
        return getOrientation() == VERTICAL ? Math.max(getHeight(), contentLength) : getHeight();
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return getOrientation() == HORIZONTAL ? Math.max(getWidth(), contentLength) : getWidth();
    }

    private void applyPendingScroll() {
        int position = pendingScrollPosition;
        pendingScrollPosition = -1;
        if (position < 0 || position >= holders.size()) {
            return;
        }
        View child = holders.get(position).itemView;
        scrollTo(child.getLeft() - getPaddingLeft(), child.getTop() - getPaddingTop());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
            listener.onScrolled(this, l - oldl, t - oldt);
        }
    }

    private void setScrollState(int state) {
        if (state != scrollState) {
            scrollState = state;
            for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
                listener.onScrollStateChanged(this, state);
            }
        }
    }

    private float along(MotionEvent e) {
        return getOrientation() == VERTICAL ? e.getY() : e.getX();
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        itemTouchListeners.add(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        touchTarget = null;
        for (OnItemTouchListener listener : itemTouchListeners) {
            if (listener.onInterceptTouchEvent(this, e)) {
                touchTarget = listener;
                return true;
            }
        }
        if (action == MotionEvent.ACTION_DOWN) {
            lastTouch = along(e);
        } else if (action == MotionEvent.ACTION_MOVE && Math.abs(along(e) - lastTouch) > touchSlop) {
            lastTouch = along(e);
            setScrollState(SCROLL_STATE_DRAGGING);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (touchTarget != null) {
            touchTarget.onTouchEvent(this, e);
            return true;
        }
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            lastTouch = along(e);
        } else if (action == MotionEvent.ACTION_MOVE) {
            int delta = (int) (lastTouch - along(e));
            lastTouch = along(e);
            setScrollState(SCROLL_STATE_DRAGGING);
            scrollBy(delta, delta);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // There is no fling: lifting the finger goes straight to idle, where AndroidX may
            // fling and report SCROLL_STATE_SETTLING first.
            setScrollState(SCROLL_STATE_IDLE);
        }
        return true;
    }

    // ---- nested types ----

    public abstract static class Adapter<VH extends ViewHolder> {
        final ArrayList<RecyclerView> hosts = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView host : new ArrayList<>(hosts)) {
                host.rebuild();
            }
        }

        public final void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (RecyclerView host : new ArrayList<>(hosts)) {
                host.itemsInserted(positionStart, itemCount);
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The item's position in the adapter, or -1 once the holder is no longer shown. */
        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView recyclerView;
    }

    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /** Asked first about each touch (addOnItemTouchListener); one that intercepts gets the gesture. */
    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        /**
         * This stub never calls it; AndroidX passes requestDisallowInterceptTouchEvent on to each
         * listener.
         */
        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }
}
