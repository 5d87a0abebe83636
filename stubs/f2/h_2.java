// Stands in for the event-upload transport's Uploader lambda (Google datatransport, obfuscated
// f2.h_2): while offline, the upload is rescheduled with the attempt count raised by one.
package f2;

import a3.r_2;

import app.callback.g_2;

public final class h_2 implements i3.a_2.a_3<Object> {
    public final g_2 uploader;
    public final r_2 context;
    public final int attempt;

    public h_2(g_2 uploader, r_2 context, int attempt) {
        this.uploader = uploader;
        this.context = context;
        this.attempt = attempt;
    }

    @Override
    public Object execute() {
        uploader.d.a(context, attempt + 1);
        return null;
    }
}
