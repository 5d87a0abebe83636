package app.util;

/**
 * Holder that a worker fills while another thread waits: PendingTaskRunnable's public-key fetch
 * writes the key here before it signals.
 */
public class PublicKeyResult {
    /** The fetched value; null until a fetch found it. */
    public String value;
}
