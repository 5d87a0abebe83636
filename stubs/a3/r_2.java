// Stands in for the event-upload transport's TransportContext (Google datatransport, obfuscated
// a3.r_2): names the backend a batch of events goes to.
package a3;

public final class r_2 {
    /** The backend's name. */
    public final String a;

    public r_2(String backendName) {
        this.a = backendName;
    }
}
