// Stand-in for AndroidX LinearLayoutManager (not reachable here): only the members this app calls.
// The RecyclerView stand-in lays items out in a line itself; this tells it the orientation and
// reports which items are wholly visible.
package androidx.recyclerview.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;

    final int orientation;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // AndroidX accepts true and lays items out from the end of the list; this stub throws
        // instead.
        if (reverseLayout) {
            throw new UnsupportedOperationException("reverseLayout is not supported by this stand-in");
        }
        this.orientation = orientation;
    }

    public int findFirstCompletelyVisibleItemPosition() {
        return recyclerView == null ? -1 : recyclerView.completelyVisible(true);
    }

    public int findLastCompletelyVisibleItemPosition() {
        return recyclerView == null ? -1 : recyclerView.completelyVisible(false);
    }
}
