// Stands in for the Facebook SDK's model manager tasks (ModelManager.TaskHandler, relocated here as
// app.download.Downloader.Slave): a task waiting for its model and rule file.
package app.download;

import java.io.File;

public final class Downloader {
    private Downloader() {
    }

    /** A use case whose rule file is downloaded after its master's model; onReady runs once both are set. */
    public static final class Slave {
        public DownloadSource source;
        public File file;
        public Runnable onReady;
    }
}
