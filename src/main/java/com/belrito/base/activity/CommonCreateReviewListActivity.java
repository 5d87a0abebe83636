/*
 * Hosts a single CommonReviewFragment in the container and hands it the product id from the
 * launching intent.
 */
package com.belrito.base.activity;

import android.os.Bundle;

import com.belrito.base.R;
import com.belrito.base.fragment.CommonReviewFragment;

/**
 * The review form for a product (extra "productId"), shown by CommonReviewFragment. A sent review
 * shows the success dialog, whose button closes this screen with RESULT_OK (DeferredAction kind 5).
 */
public class CommonCreateReviewListActivity extends BelritoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_activity_create_review);
        // Only on a fresh start; after recreation the fragment manager restores the existing form,
        // and adding it again would stack a second one.
        if (savedInstanceState == null) {
            CommonReviewFragment fragment = new CommonReviewFragment();
            Bundle args = new Bundle();
            // A missing extra is passed on as null.
            args.putString("productId", getIntent().getStringExtra("productId"));
            fragment.setArguments(args);
            replaceFragment(R.id.container, this, fragment, "review", (short) 0);
        }
    }
}
