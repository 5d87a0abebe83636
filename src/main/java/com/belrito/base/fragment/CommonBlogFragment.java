/*
 * Lists one blog's articles a Storefront page at a time. onCreateView sets up the list and calls
 * loadMore, which marks isLoading and posts a DispatchRunnable with this fragment and the blog id
 * to the main thread. The paging state (blogList, pageCursor, hasNextPage and the loading flags)
 * is kept in public fields so the code handling results can update it. BlogAdapter reads blogList
 * straight from the fragment, so every change there needs a matching notify on blogAdapter.
 */
package com.belrito.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.R;
import com.belrito.base.activity.BlogArticleDetailActivity;

import app.dispatch.DispatchRunnable;
import app.model.Blog;
import io.realm.RealmList;

/**
 * The articles of a blog (argument "blogId"), read from the Storefront a page at a time: the next
 * page loads when the list is scrolled to its end (BlogScrollListener) while more pages exist.
 * Tapping an article opens it.
 */
public class CommonBlogFragment extends BaseFragment {

    /** The articles listed so far (Blog rows), in the order the pages came. */
    public RealmList<Object> blogList = new RealmList<>();
    /**
     * Reads its rows from this fragment's blogList.
     */
    public BlogAdapter blogAdapter;
    public RecyclerView recyclerView;
    public View emptyView;
    /** Set while a page is being read. */
    public boolean isLoading;
    /** Set while the whole list is being read again; no further page loads meanwhile. */
    public boolean isRefreshing;
    public boolean hasNextPage;
    /** The cursor after the last article listed; null before the first page. */
    public String pageCursor;
    /** The next result replaces the list's display as a whole instead of inserting its range. */
    public boolean reloadAll = true;

    private String blogId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_fragment_blog, container, false);
        // The arguments must exist; without them this throws NullPointerException.
        blogId = getArguments().getString("blogId");
        emptyView = view.findViewById(R.id.blogEmpty);
        recyclerView = view.findViewById(R.id.blogRecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        blogAdapter = new BlogAdapter(this);
        recyclerView.setAdapter(blogAdapter);
        // The first page is asked for only after the adapter is attached, so results have a list
        // to appear in.
        loadMore();
        return view;
    }

    /** Reads the page after pageCursor (ResponseCallback lists it). */
    public void loadMore() {
        // Set before posting so that a scroll in the meantime does not start a second load;
        // nothing in this class clears it.
        isLoading = true;
        // Posting to the main looper runs the dispatch after the current call returns, even when
        // loadMore is already on the main thread.
        new Handler(Looper.getMainLooper()).post(new DispatchRunnable(this, blogId));
    }

    /** The article rows: title and author; a tap opens the article. */
    public static class BlogAdapter extends RecyclerView.Adapter<BlogAdapter.Holder> {
        public final CommonBlogFragment fragment;

        public BlogAdapter(CommonBlogFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.content_item_blog, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Every entry of blogList is cast to Blog, so anything else added to it throws
            // ClassCastException here.
            final Blog article = (Blog) fragment.blogList.get(position);
            holder.title.setText(article.title);
            holder.author.setText(article.authorName);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(view.getContext(), BlogArticleDetailActivity.class);
                    // Only the article id is passed; the detail screen works from that id.
                    intent.putExtra("articleId", article.id);
                    view.getContext().startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return fragment.blogList.size();
        }

        public static class Holder extends RecyclerView.ViewHolder {
            public final TextView title;
            public final TextView author;

            public Holder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.blogItemTitle);
                author = itemView.findViewById(R.id.blogItemAuthor);
            }
        }
    }
}
