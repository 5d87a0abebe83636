package app.callbacks;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.graphql.ArticleCallback;

/**
 * Hands a blog lookup result to BlogNavigationTask on the main thread.
 */
public final class DialogResultCallback implements ArticleCallback {
    public final int mode;
    public final AlertDialog dialog;
    public final Context context;
    public final Boolean flag;

    public DialogResultCallback(AlertDialog dialog, Context context, Boolean bool, int i) {
        this.mode = i;
        this.dialog = dialog;
        this.context = context;
        this.flag = bool;
    }

    @Override
    public final void onResult(boolean success, Object[] parts) {
        switch (this.mode) {
            case 0:
                AlertDialog dlg = this.dialog;
                Context ctx = this.context;
                Boolean fl = this.flag;
                // The constructor's argument order picks the task mode. Context before parts gives
                // mode 1, the article screen. Parts before Context, below, gives mode 0, the blog
                // screen.
                new Handler(Looper.getMainLooper()).post(new BlogNavigationTask(dlg, success, ctx, parts, fl));
                return;
            default:
                AlertDialog otherDialog = this.dialog;
                Context otherContext = this.context;
                Boolean otherFlag = this.flag;
                new Handler(Looper.getMainLooper()).post(new BlogNavigationTask(otherDialog, success, parts, otherContext, otherFlag));
                return;
        }
    }
}
