/*
 * Provides one shared Runnable whose run does nothing. The private constructor keeps INSTANCE the
 * only instance.
 */
package listeners;

/**
 * A button action that does nothing, for dialogs whose button only closes them.
 */
public final class NoOpListener implements Runnable {
    public static final NoOpListener INSTANCE = new NoOpListener();

    private NoOpListener() {
    }

    @Override
    public void run() {
    }
}
