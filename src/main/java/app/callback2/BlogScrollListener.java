/*
 * Starts loading the next page of a blog list from scroll events. After each scroll it calls the
 * fragment's loadMore once the list cannot scroll further down and the fragment is not loading,
 * not refreshing and still has a next page.
 */
package app.callback2;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.fragment.CommonBlogFragment;

public class BlogScrollListener extends RecyclerView.OnScrollListener {
    public final CommonBlogFragment fragment;

    public BlogScrollListener(CommonBlogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // canScrollVertically(1) is false only at the bottom edge. The other three checks must
        // pass first, so loadMore runs only while the fragment reports it is idle and has a next
        // page.
        if (!this.fragment.isLoading && !this.fragment.isRefreshing && this.fragment.hasNextPage && !recyclerView.canScrollVertically(1)) {
            this.fragment.loadMore();
        }
    }
}
