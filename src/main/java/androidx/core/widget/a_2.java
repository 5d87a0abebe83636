package androidx.core.widget;

import android.view.View;

import app.callback2.FooterWebViewClient;
import app.callbacks.CartUpdateListener;
import app.graphql.CompletionCallback;

import com.belrito.base.activity.CustomizeProductDetailActivity;
import com.belrito.base.activity.chat.ChatScreen;

/**
 * The app's own small runnable (kept under this package name by the build): tells a product-list
 * listener that nothing came (all null, 0), tells a callback that its call went through, scrolls a
 * chat screen to its last message, closes a product customizer whose media could not be loaded, or
 * hides a footer page's progress once the page has loaded.
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final int kind;

    public a_2(CartUpdateListener listener) {
        this.target = listener;
        this.kind = 0;
    }

    public a_2(CompletionCallback callback) {
        this.target = callback;
        this.kind = 1;
    }

    public a_2(ChatScreen screen) {
        this.target = screen;
        this.kind = 2;
    }

    public a_2(CustomizeProductDetailActivity activity) {
        this.target = activity;
        this.kind = 3;
    }

    public a_2(FooterWebViewClient client) {
        this.target = client;
        this.kind = 4;
    }

    @Override
    public void run() {
        if (kind == 4) {
            ((FooterWebViewClient) target).fragment.progressBar.setVisibility(View.GONE);
        } else if (kind == 0) {
            ((CartUpdateListener) target).onCartUpdated(null, null, null, null, null, 0);
        } else if (kind == 3) {
            ((CustomizeProductDetailActivity) target).finish();
        } else if (kind == 2) {
            ChatScreen screen = (ChatScreen) target;
            screen.messageList.scrollToPosition(screen.messageAdapter.getItemCount() - 1);
        } else {
            ((CompletionCallback) target).onResult(true);
        }
    }
}
