/*
 * Dismisses a progress dialog and, on success, opens a blog screen, then may finish the calling
 * activity. The constructor used sets the mode. The (dialog, success, context, parts, ...) order
 * gives mode 1, which opens BlogArticleDetailActivity with parts[0] as the article id. The
 * (dialog, success, parts, context, ...) order gives mode 0, which opens CommonBlogActivity with
 * parts[0] and parts[1] as blog id and name. DialogResultCallback posts it to the main looper, so
 * the dialog and activity calls happen on the UI thread.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.belrito.base.activity.BlogArticleDetailActivity;
import com.belrito.base.activity.CommonBlogActivity;
import com.belrito.base.activity.BelritoBaseActivity;

public final class BlogNavigationTask implements Runnable {
    public final int mode;
    public final AlertDialog dialog;
    public final boolean success;
    public final Context context;
    public final Object[] parts;
    public final Boolean finishOnSuccess;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                dialog.dismiss();
                if (success) {
                    // Mode 0 needs at least two parts. With null or a single part it opens no
                    // screen but can still finish the activity.
                    if (parts != null && parts.length > 1) {
                        Intent intent = new Intent(context, CommonBlogActivity.class);
                        intent.putExtra("blogId", (String) parts[0]);
                        intent.putExtra("blogName", (String) parts[1]);
                        context.startActivity(intent);
                    }
                    // finishOnSuccess is a Boolean unboxed here, so a null value throws
                    // NullPointerException whenever context is a BelritoBaseActivity.
                    if (context instanceof BelritoBaseActivity && finishOnSuccess) {
                        ((BelritoBaseActivity) context).finish();
                    }
                }
                return;
            }
            default: {
                dialog.dismiss();
                if (success) {
                    Intent intent = new Intent(context, BlogArticleDetailActivity.class);
                    // Unlike mode 0, parts is not checked here, so null or empty parts throws at
                    // this line after the dialog is already gone.
                    intent.putExtra("articleId", (String) parts[0]);
                    context.startActivity(intent);
                    if (context instanceof BelritoBaseActivity && finishOnSuccess) {
                        ((BelritoBaseActivity) context).finish();
                    }
                }
                return;
            }
        }
    }

    public BlogNavigationTask(AlertDialog dialog, boolean success, Context context, Object[] parts, Boolean finishOnSuccess) {
        this.mode = 1;
        this.dialog = dialog;
        this.success = success;
        this.context = context;
        this.parts = parts;
        this.finishOnSuccess = finishOnSuccess;
    }

    /**
     * Swapping the parts and context arguments, compared with the other constructor, is the only
     * thing that selects mode 0 instead of mode 1.
     */
    public BlogNavigationTask(AlertDialog dialog, boolean success, Object[] parts, Context context, Boolean finishOnSuccess) {
        this.mode = 0;
        this.dialog = dialog;
        this.success = success;
        this.parts = parts;
        this.context = context;
        this.finishOnSuccess = finishOnSuccess;
    }
}
