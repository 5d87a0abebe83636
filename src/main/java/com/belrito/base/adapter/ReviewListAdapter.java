/*
 * Lists product reviews and sends helpful or unhelpful votes for them. Callers fill the reviews
 * list, and onBindViewHolder draws one row per entry, wiring both vote labels to vote. vote skips
 * any review whose id is in the shared static set; otherwise it starts the review endpoint's
 * asynchronous vote call. Every outcome ends in one onResult call on a ReviewCallback built for
 * that review and direction, including an exception thrown while starting the call.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.events.ReviewCallback;
import app.graphql.CompletionCallback;
import io.swagger.client.ApiCallback;
import io.swagger.client.ApiException;
import io.swagger.client.api.ProductReviewEndpointsApi;
import io.swagger.client.model.ProductReview;

/**
 * A product's reviews: author, stars, title and text, and helpful / unhelpful votes with their
 * counts. A review takes one vote per app run (processedReviewIds).
 */
public class ReviewListAdapter extends RecyclerView.Adapter<ReviewListAdapter.Holder> {

    /** Reviews already voted on. */
    public static final Set<Long> processedReviewIds = new HashSet<>();

    /** The hosting CommonReviewListActivity. */
    public final Context context;
    /**
     * The reviews shown, in order. Callers change it and must then notify the adapter, since
     * nothing here does.
     */
    public final List<ProductReview> reviews = new ArrayList<>();

    public ReviewListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.content_item_review, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final ProductReview review = reviews.get(position);
        holder.author.setText(review.getAuthor());
        // A missing rating shows as zero stars instead of failing when null is unboxed.
        holder.rating.setRating(review.getRating() == null ? 0 : review.getRating());
        holder.title.setText(review.getTitle());
        holder.body.setText(review.getBody());
        // Each bind reads the review's current counts, so a changed count appears once the row is
        // bound again.
        holder.helpful.setText(context.getString(R.string.content_review_helpful, review.getHelpfulCount()));
        holder.unhelpful.setText(context.getString(R.string.content_review_unhelpful, review.getUnhelpfulCount()));
        // Listeners are set again on every bind, so a recycled row votes for the review it now
        // shows (the captured final review), not an earlier one.
        holder.helpful.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vote(review, true);
            }
        });
        holder.unhelpful.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vote(review, false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    /** Sends a helpful (true) or unhelpful vote; ReviewCallback counts it on screen once it went through. */
    void vote(ProductReview review, boolean helpful) {
        // The set is static, so an id found here blocks the vote from every adapter instance for
        // as long as the process lives. Nothing in this class adds to the set.
        if (processedReviewIds.contains(review.getId())) {
            return;
        }
        // Built before the request so that both the asynchronous outcome and the synchronous
        // exception path report through the same callback.
        final CompletionCallback callback = new ReviewCallback(this, review, helpful);
        try {
            new ProductReviewEndpointsApi(BelritoApplication.instance.apiClient).voteReviewAsync(review.getId(), helpful,
                    new ApiCallback<ProductReview>() {
                        @Override
                        public void onFailure(ApiException e, int statusCode, Map<String, List<String>> headers) {
                            // Any failed response counts as a plain false; the exception, status
                            // code and headers are not used.
                            callback.onResult(false);
                        }

                        @Override
                        public void onSuccess(ProductReview result, int statusCode, Map<String, List<String>> headers) {
                            callback.onResult(true);
                        }

                        // Upload and download progress hooks are left empty.
                        @Override
                        public void b(long bytesWritten, long contentLength, boolean done) {
                        }

                        @Override
                        public void d(long bytesRead, long contentLength, boolean done) {
                        }
                    });
        } catch (ApiException e) {
            // An ApiException thrown while building or queuing the request is reported the same
            // way as a failed response.
            callback.onResult(false);
        }
    }

    /**
     * Looks up the six views of a review row once, so binding does no view searches.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView author;
        public final RatingBar rating;
        public final TextView title;
        public final TextView body;
        public final TextView helpful;
        public final TextView unhelpful;

        public Holder(View itemView) {
            super(itemView);
            author = itemView.findViewById(R.id.reviewAuthor);
            rating = itemView.findViewById(R.id.reviewRating);
            title = itemView.findViewById(R.id.reviewTitle);
            body = itemView.findViewById(R.id.reviewBody);
            helpful = itemView.findViewById(R.id.reviewHelpful);
            unhelpful = itemView.findViewById(R.id.reviewUnhelpful);
        }
    }
}
