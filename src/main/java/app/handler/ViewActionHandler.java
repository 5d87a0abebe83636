/*
 * One callback lets a loader close whichever loading indicator it was given.
 */
package app.handler;

/**
 * Something shown while a list loads (a progress dialog or bar) that is closed once the first
 * chunk arrives.
 */
public interface ViewActionHandler {
    void dismiss();
}
