/*
 * Single-method interface, so a lambda can implement it; the layout of args depends on the
 * request.
 */
package app.responses;

/**
 * Told once when a request of a screen finished: whether it worked, plus what it handed back.
 */
public interface ResponseCallback {
    void dispatchCallback(boolean success, Object[] args);
}
