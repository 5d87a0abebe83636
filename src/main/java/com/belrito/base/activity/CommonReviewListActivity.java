/*
 * Pages through a product's reviews with a sort choice and shows their rating summary. onCreate
 * sets up the sort first, so the first page uses the default sort, and then requests the summary
 * and page 0. page counts the pages received, while isLoading and hasMore gate the scroll
 * listener: only one request runs at a time, and paging stops after a short page. A new sort or a
 * return to the screen clears the list and starts again from page 0, and answers for an older sort
 * or page are dropped.
 */
package com.belrito.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.adapter.ReviewListAdapter;

import java.util.ArrayList;

import app.callbacks2.ReviewListClickListener;
import app.dispatch.DispatchRunnable;
import app.graphql.ProductReviewSummaryCallback;
import app.graphql.CompletionCallback;
import app.graphql.ReviewPageCallback;
import app.model.ReviewSortOption;
import app.model.ReviewSummary;
import app.ui.click.ClickDispatcher;
import io.swagger.client.ApiException;
import io.swagger.client.api.ProductReviewEndpointsApi;
import io.swagger.client.model.ProductReviewResponseWrapper;

/**
 * A product's reviews (extra "productId", the product's number): the rating summary, the reviews
 * PAGE_SIZE a page in the chosen sort order (the app's review sort options), the next page when
 * the list is scrolled to its end, and the review form; a review written there shows on return.
 */
public class CommonReviewListActivity extends BelritoBaseActivity {

    /**
     * A page shorter than this ends paging.
     */
    private static final int PAGE_SIZE = 10;

    public String productId;
    public ReviewListAdapter reviewAdapter;
    public RecyclerView reviewRecycler;

    /**
     * Null when the app has no sort options, and the request then carries no sort.
     */
    private ReviewSortOption sortKey;
    /**
     * The number of the next page to request; it rises only when a current answer succeeds.
     */
    private int page;
    private boolean isLoading;
    private boolean hasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_activity_reviews);
        productId = getIntent().getStringExtra("productId");
        findViewById(R.id.reviewsBack).setOnClickListener(new ReviewListClickListener(this, 1));
        findViewById(R.id.reviewsWrite).setOnClickListener(new ReviewListClickListener(this, 0));
        findViewById(R.id.reviewsWriteFirst).setOnClickListener(new ClickDispatcher(this));
        reviewAdapter = new ReviewListAdapter(this);
        reviewRecycler = findViewById(R.id.reviewsRecycler);
        reviewRecycler.setLayoutManager(new LinearLayoutManager(this));
        reviewRecycler.setAdapter(reviewAdapter);
        reviewRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // page > 0 waits until the first page has arrived, and canScrollVertically(1)
                // being false means the list is at its bottom; e.g. after page 0 brought 10
                // reviews, page is 1 and hasMore is true, so reaching the bottom requests page 1.
                if (!isLoading && hasMore && page > 0 && !recyclerView.canScrollVertically(1)) {
                    loadPage();
                }
            }
        });
        setUpSort();
        loadSummary();
        loadPage();
    }

    /** Opens the review form; a review written there is listed on return. */
    public void openReviewForm() {
        Intent intent = new Intent(this, CommonCreateReviewListActivity.class);
        intent.putExtra("productId", productId);
        startActivity(intent);
    }

    /** Back from the review form (opened by either button): the list and its summary are read again. */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs on every return from a stopped state, not only from the form.
        reload();
        loadSummary();
    }

    private void setUpSort() {
        final ArrayList<ReviewSortOption> options = BelritoApplication.instance.reviewSortList != null
                ? BelritoApplication.instance.reviewSortList : new ArrayList<ReviewSortOption>();
        // The first option is the default sort.
        sortKey = options.isEmpty() ? null : options.get(0);
        Spinner sort = findViewById(R.id.reviewsSort);
        sort.setVisibility(options.isEmpty() ? View.GONE : View.VISIBLE);
        sort.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, options));
        sort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner also reports its first item on setup; that item is the same object
                // as sortKey, so the report causes no reload.
                if (options.get(position) != sortKey) {
                    sortKey = options.get(position);
                    reload();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /** Lists the reviews again from the first page. */
    private void reload() {
        // The list is emptied and redrawn before the first page is requested, so old reviews do
        // not stay on screen.
        reviewAdapter.reviews.clear();
        reviewAdapter.notifyDataSetChanged();
        page = 0;
        hasMore = true;
        loadPage();
    }

    /** Reads the next page; DispatchRunnable (kind 13) appends it. */
    private void loadPage() {
        isLoading = true;
        // The page and sort of this request are kept so its answer can be recognised later.
        final int requested = page;
        final ReviewSortOption requestedSort = sortKey;
        CompletionCallback callback = new CompletionCallback() {
            @Override
            public void onResult(final boolean success, final Object... args) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An answer for an earlier sort or page is dropped.
                        if (requestedSort != sortKey || requested != page) {
                            // isLoading stays set for a dropped answer, so no new page is
                            // requested until the current request answers.
                            return;
                        }
                        isLoading = false;
                        if (!success) {
                            // On failure, page and hasMore stay as they are, so the next scroll to
                            // the bottom asks for the same page again.
                            return;
                        }
                        int count = ((ProductReviewResponseWrapper) args[0]).b().size();
                        // E.g. 10 reviews keep paging on and 7 end it; a last page of exactly 10
                        // leads to one more request, which returns 0 and ends it.
                        hasMore = count == PAGE_SIZE;
                        page++;
                        new DispatchRunnable(CommonReviewListActivity.this, args).run();
                        // Checked after the page is appended, so the empty view shows only when no
                        // review has been listed at all.
                        findViewById(R.id.reviewsEmpty).setVisibility(
                                reviewAdapter.reviews.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        };
        try {
            // Sends the requested page number, PAGE_SIZE and the sort's value; ReviewPageCallback
            // passes the answer on to callback.
            new ProductReviewEndpointsApi(BelritoApplication.instance.apiClient).getReviewsPaginatedAsync(productId,
                    requested, PAGE_SIZE, sortKey == null ? null : sortKey.value,
                    new ReviewPageCallback(productId, requested, sortKey, "product", callback));
        } catch (ApiException e) {
            // The request was not sent; clearing isLoading lets a later scroll try again.
            isLoading = false;
        }
    }

    /**
     * Reads the rating summary and fills the summary line on the UI thread; a failed answer leaves
     * the line as it is.
     */
    private void loadSummary() {
        try {
            new ProductReviewEndpointsApi(BelritoApplication.instance.apiClient).getReviewSummaryAsync(productId,
                    new ProductReviewSummaryCallback(productId, "product", new CompletionCallback() {
                        @Override
                        public void onResult(boolean success, Object... args) {
                            if (!success) {
                                return;
                            }
                            final ReviewSummary summary = (ReviewSummary) args[0];
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((TextView) findViewById(R.id.reviewsSummary)).setText(
                                            getString(R.string.content_review_summary, summary.rating, summary.count));
                                }
                            });
                        }
                    }));
        } catch (ApiException e) {
            // no summary: the line stays empty
        }
    }
}
