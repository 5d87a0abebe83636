/*
 * Keeps the confirm callback it is built with and, each time the retry button runs it, confirms
 * that callback with "YES" so the start-up load begins again.
 */
package dialogs;

import app.graphql.ConfirmCallback;

/**
 * The "try again" button of the start-up load's failure dialogs: the load starts again (the retry
 * token confirmed with "YES").
 */
public final class ErrorRetryListener implements Runnable {

    public final ConfirmCallback token;

    /**
     * The int argument is ignored.
     */
    public ErrorRetryListener(ConfirmCallback token, int ignored) {
        this.token = token;
    }

    @Override
    public void run() {
        token.onConfirmed("YES");
    }
}
