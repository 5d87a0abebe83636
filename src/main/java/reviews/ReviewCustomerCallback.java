/*
 * Turns the result of a customer read into a review author, then sends the review on the UI
 * thread. The author is built from the account's first and last name. It is stored in the shared
 * customer array before the activity check, so the array is filled even when the fragment is
 * detached. Sending needs a selected product and a non-empty reviewText.
 */
package reviews;

import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.fragment.CommonReviewFragment;

import app.graphql.StorefrontCallback;

/**
 * The signed-in customer read for a review (CallbackExecutor.fetchCustomer): the customer's name
 * becomes the review's author in customer[0], then the review of the selected product is sent with
 * request id msgId, as ClickDispatcher sends a guest's. A failed read shows the warning and lets
 * the form be sent again.
 */
public final class ReviewCustomerCallback implements StorefrontCallback {
    public final CommonReviewFragment fragment;
    public final com.shopify.buy3.b_2.j6_2[] customer;
    public final String msgId;

    public ReviewCustomerCallback(CommonReviewFragment fragment, com.shopify.buy3.b_2.j6_2[] customer, String msgId) {
        this.fragment = fragment;
        this.customer = customer;
        this.msgId = msgId;
    }

    @Override
    public void onResult(boolean success, Object... args) {
        if (!success) {
            new CommonReviewFragment.ReviewCallback(fragment).onResult(false);
            return;
        }
        // On success args[0] must be the account object, or this cast throws.
        com.shopify.buy3.b_2.s3_2 account = (com.shopify.buy3.b_2.s3_2) args[0];
        com.shopify.buy3.b_2.j6_2 author = new com.shopify.buy3.b_2.j6_2();
        author.m = new q9.f_2<>((String) account.e("firstName"), true);
        author.n = new q9.f_2<>((String) account.e("lastName"), true);
        // customer is a one-slot array shared with the caller, so the author stays visible outside
        // this callback.
        customer[0] = author;
        // A detached fragment has no activity to run on, so nothing is sent.
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // As for a guest, nothing is sent without a product or with an empty text; an
                // empty text frees the form again.
                if (!fragment.hasProduct || fragment.reviewText.equals("")) {
                    // Without a product the form is left as it is. With a product but empty text,
                    // the progress view is hidden and submit is enabled again.
                    if (fragment.hasProduct) {
                        fragment.progressView.setVisibility(View.GONE);
                        fragment.submitButton.setEnabled(true);
                    }
                    return;
                }
                com.shopify.buy3.b_2.e9_2 product = BelritoApplication.instance.selectedProduct;
                // The product's id, and a t7_2 built from product.u().n() and product.p(), name
                // what is reviewed. customer[0] is the author set above.
                fragment.submitReview(product.getId(), new com.shopify.buy3.b_2.t7_2(product.u().n(), product.p()),
                        msgId, customer[0]);
            }
        });
    }
}
