// Stands in for the Facebook SDK's FileDownloadTask (relocated here as app.fetch.FileFetcher): only
// its callback, told the downloaded file.
package app.fetch;

import java.io.File;

public final class FileFetcher {
    private FileFetcher() {
    }

    /** Told the file once the download finished. */
    public interface Callback {
        void onFileReady(File file);
    }
}
