// Stands in for Firebase components' EventHandler (relocated as responses.ResponseHandler): a
// subscriber of published events (DispatchRunnable kind 5 delivers one).
package responses;

/** Receives published events. */
public interface ResponseHandler {
    void responseReceived(Response response);
}
