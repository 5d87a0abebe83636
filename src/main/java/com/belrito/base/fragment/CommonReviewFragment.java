/*
 * Collects a product review and sends it to the review backend. onCreateView binds the inputs,
 * copies the text input into reviewText on every change, and hands the submit and back buttons to
 * click dispatchers that receive this fragment. submitReview builds a CreateProductReviewRequest,
 * shows progressDialog, puts the request id into the API client and starts the asynchronous create
 * call. The outcome reaches ReviewCallback, which reads progressDialog from the fragment, so
 * submitReview must set the dialog before the call starts.
 */
package com.belrito.base.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.util.TextUtil;

import app.callback2.BackgroundTask;
import app.callbacks2.ReviewDialogCallback;
import app.graphql.CreateReviewCallback;
import app.graphql.CompletionCallback;
import app.listeners.OnClickDispatcher;
import app.ui.click.ClickDispatcher;
import io.swagger.client.ApiException;
import io.swagger.client.api.ProductReviewEndpointsApi;
import io.swagger.client.model.CreateProductReviewRequest;

/**
 * The review form of the product the user is looking at (BelritoApplication.selectedProduct):
 * stars, a title and the review text. Sending is started by ClickDispatcher (kind 27), which
 * sends nothing while the text is empty. Hosted by CommonCreateReviewListActivity.
 */
public class CommonReviewFragment extends BaseFragment {

    /** Header the backend reads a request's id from. */
    private static final String REQUEST_ID_HEADER = "x-shopney-request-id";

    /** Shown while a review is being sent; taps on submit are ignored meanwhile. */
    public View progressView;
    public View submitButton;
    /** The review text as typed. */
    public String reviewText = "";
    /** Whether there is a product to review. */
    public boolean hasProduct;
    public RatingBar ratingBar;
    public EditText titleInput;
    /** The loading dialog of the review being sent. */
    public AlertDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_fragment_review, container, false);
        // Read once, when the view is built; a product chosen later is not noticed.
        hasProduct = BelritoApplication.instance.selectedProduct != null;
        progressView = view.findViewById(R.id.reviewProgress);
        submitButton = view.findViewById(R.id.reviewSubmit);
        ratingBar = view.findViewById(R.id.reviewRatingInput);
        titleInput = view.findViewById(R.id.reviewTitleInput);
        ((EditText) view.findViewById(R.id.reviewTextInput)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // The text is kept as a string field because the text input itself is not stored
                // in any field.
                reviewText = text.toString();
            }
        });
        submitButton.setOnClickListener(new ClickDispatcher(this));
        view.findViewById(R.id.reviewBack).setOnClickListener(new OnClickDispatcher(this));
        return view;
    }

    /**
     * Sends the review of product id with the typed stars, title and text; the author is the
     * customer's name. msgId goes with the request as its id.
     */
    public void submitReview(q9.e_2 id, com.shopify.buy3.b_2.t7_2 input, String msgId,
                             com.shopify.buy3.b_2.j6_2 customer) {
        // The value TextUtil.extractId takes from id.a becomes the request's product id, while
        // id.a itself also goes to CreateReviewCallback.
        String productNumber = TextUtil.extractId(id.a);
        CreateProductReviewRequest request = new CreateProductReviewRequest();
        request.setProductId(productNumber);
        // Stars are rounded to a whole number: 3.5 becomes 4 and 2.4 becomes 2.
        request.setRating(Math.round(ratingBar.getRating()));
        request.setTitle(titleInput.getText().toString());
        request.setBody(reviewText);
        // Without a customer no author is set. A missing first or last name is dropped, and trim
        // removes the space left between them.
        if (customer != null) {
            request.setAuthor(((customer.m.a == null ? "" : customer.m.a) + " "
                    + (customer.n.a == null ? "" : customer.n.a)).trim());
        }
        progressDialog = TextUtil.createProgressDialog(getActivity());
        progressDialog.show();
        // msgId is put under REQUEST_ID_HEADER into a map held by the shared API client before the
        // call is built, not into the request object.
        BelritoApplication.instance.apiClient.b.put(REQUEST_ID_HEADER, msgId);
        // One callback object serves both the asynchronous answer and the synchronous failure
        // below, so both cases end the same way.
        ReviewCallback callback = new ReviewCallback(this);
        try {
            new ProductReviewEndpointsApi(BelritoApplication.instance.apiClient).createReviewAsync(request,
                    new CreateReviewCallback(request, productNumber, callback, id.a));
        } catch (ApiException e) {
            // An ApiException thrown while starting the call is reported with its message as the
            // only error argument.
            callback.onResult(false, e.getMessage());
        }
    }

    /**
     * Result of sending a review: success shows the success dialog that closes the form
     * (ReviewDialogCallback); a failure shows the warning and lets the form be sent again
     * (BackgroundTask CALL_REVIEW_ERROR).
     */
    public static class ReviewCallback implements CompletionCallback {
        public final CommonReviewFragment owner;

        public ReviewCallback(CommonReviewFragment owner) {
            this.owner = owner;
        }

        @Override
        public void onResult(boolean success, Object... args) {
            // A detached fragment drops the result, and the progress dialog is left as it is.
            if (owner.getActivity() == null) {
                return;
            }
            if (success) {
                // The host activity is cast to CommonCreateReviewListActivity, so this form must
                // be hosted by one. The dialog is passed along with it.
                new ReviewDialogCallback((CommonCreateReviewListActivity) owner.getActivity(), owner.progressDialog)
                        .onResult(true);
                return;
            }
            // A failure that came with no arguments gets the generic error message, so
            // BackgroundTask always receives at least one element.
            Object[] errors = args != null && args.length > 0 ? args
                    : new Object[]{owner.getString(R.string.ann_error_has_occured)};
            // The dialog is captured now, so the posted Runnable dismisses the one that belongs to
            // this send even if progressDialog is replaced before it runs.
            final AlertDialog dialog = owner.progressDialog;
            owner.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });
            // This is posted after the dismiss, so on the UI thread the dialog closes before the
            // error task runs.
            owner.getActivity().runOnUiThread(new BackgroundTask(this, errors));
        }
    }
}
