/*
 * Shows a stored blog article. onCreate looks it up by the "articleId" extra and wires the back,
 * basket and web buttons. It fills the title, author and web view only when the article exists.
 */
package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrito.base.R;

import app.dispatch.DispatchRunnable;
import app.listeners.OnClickDispatcher;
import app.model.Blog;
import app.ui.click.ClickDispatcher;
import io.realm.m0_2;

/**
 * One blog article (extra "articleId", an article the app has stored): title, author and its
 * HTML with the store's domain as base URL; buttons open the basket and the article on the web.
 */
public class BlogArticleDetailActivity extends BelritoBaseActivity {

    public Blog article;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_activity_article);
        article = m0_2.a0().where(Blog.class).b("id", getIntent().getStringExtra("articleId")).d();
        findViewById(R.id.articleBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back only finishes this screen.
                finish();
            }
        });
        findViewById(R.id.articleBasket).setOnClickListener(new ClickDispatcher(this));
        findViewById(R.id.articleOpenWeb).setOnClickListener(new OnClickDispatcher(this));
        // A missing article leaves the text views and web view as the layout defines them; the
        // buttons are wired either way.
        if (article != null) {
            ((TextView) findViewById(R.id.articleTitle)).setText(article.title);
            ((TextView) findViewById(R.id.articleAuthor)).setText(article.authorName);
            // The runnable is run directly, not posted, so the content loads during onCreate.
            new DispatchRunnable((WebView) findViewById(R.id.articleWebView), new Object[]{article.content}).run();
        }
    }
}
