/*
 * Each constructor records which of five actions to run in kind and stores its object in target.
 * run branches on kind and casts target back to that type, so kind and target always come from the
 * same constructor.
 */
package app.tasks;

import android.view.View;

import app.callback2.FooterWebViewClient;
import app.callbacks.CartUpdateListener;
import app.graphql.CompletionCallback;

import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.activity.chat.ChatScreen;

/**
 * A small runnable that tells a product-list listener that nothing came (all null, 0), tells a
 * callback that its call went through, scrolls a chat screen to its last message, closes a product
 * customizer whose media could not be loaded, or hides a footer page's progress once the page has
 * loaded.
 */
public final class MainThreadTask implements Runnable {
    public final Object target;
    public final int kind;

    /**
     * Kinds: 0 cart listener, 1 completion callback, 2 chat screen, 3 customizer activity, 4
     * footer web view client.
     */
    public MainThreadTask(CartUpdateListener listener) {
        this.target = listener;
        this.kind = 0;
    }

    public MainThreadTask(CompletionCallback callback) {
        this.target = callback;
        this.kind = 1;
    }

    public MainThreadTask(ChatScreen screen) {
        this.target = screen;
        this.kind = 2;
    }

    public MainThreadTask(CustomizeProductDetailActivity activity) {
        this.target = activity;
        this.kind = 3;
    }

    public MainThreadTask(FooterWebViewClient client) {
        this.target = client;
        this.kind = 4;
    }

    @Override
    public void run() {
        // The branches are not in kind order; kind 1 is the final else, so any kind not matched
        // above also reports success.
        if (kind == 4) {
            ((FooterWebViewClient) target).fragment.progressBar.setVisibility(View.GONE);
        } else if (kind == 0) {
            ((CartUpdateListener) target).onCartUpdated(null, null, null, null, null, 0);
        } else if (kind == 3) {
            ((CustomizeProductDetailActivity) target).finish();
        } else if (kind == 2) {
            ChatScreen screen = (ChatScreen) target;
            // Scrolls to the last index, the item count minus one; with 3 messages that is
            // position 2.
            screen.messageList.scrollToPosition(screen.messageAdapter.getItemCount() - 1);
        } else {
            ((CompletionCallback) target).onResult(true);
        }
    }
}
