// Stands in for Firebase components' Event (com.google.firebase.events.Event, relocated as
// responses.Response): one event handed to the subscribed handlers.
package responses;

/** An event published to ResponseHandlers. */
public class Response {
}
