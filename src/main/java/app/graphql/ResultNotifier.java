/*
 * Delivers a response's payload to a CompletionCallback as onResult(false, …) for kind 0 and as
 * onResult(true, …) for any other kind.
 */
package app.graphql;

public final class ResultNotifier implements Runnable {
    public final CompletionCallback listener;
    public final n9.b_2 response;
    public final int kind;

    public ResultNotifier(CompletionCallback listener, n9.b_2 response, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.response = response;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The response must be an n9.b_2.b_3; any other type throws ClassCastException.
                this.listener.onResult(false, ((n9.b_2.b_3) this.response).a);
                return;
            default:
                this.listener.onResult(true, ((n9.b_2.b_3) this.response).a);
                return;
        }
    }
}
