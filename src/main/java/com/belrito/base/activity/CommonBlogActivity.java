/*
 * Shows one blog's articles: it titles the screen with the "blogName" extra and hands "blogId" to
 * a CommonBlogFragment.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrito.base.R;
import com.belrito.base.fragment.CommonBlogFragment;

/**
 * A blog's article list (extras "blogId", "blogName"), shown by CommonBlogFragment.
 */
public class CommonBlogActivity extends BelritoBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_activity_blog);
        ((TextView) findViewById(R.id.blogTitle)).setText(getIntent().getStringExtra("blogName"));
        findViewById(R.id.blogBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // After a recreation the restored fragment is kept, so a second fragment is never stacked
        // on it.
        if (savedInstanceState == null) {
            CommonBlogFragment fragment = new CommonBlogFragment();
            Bundle args = new Bundle();
            args.putString("blogId", getIntent().getStringExtra("blogId"));
            fragment.setArguments(args);
            replaceFragment(R.id.container, this, fragment, "blog", (short) 0);
        }
    }
}
