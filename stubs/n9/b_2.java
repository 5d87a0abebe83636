// Stand-in for the Shopify Buy SDK's GraphCallResult (obfuscated n9.b_2): what a graph call delivers
// to its callback, a Success carrying the server's response or a Failure when no response came.
package n9;

public abstract class b_2 {
    private b_2() {
    }

    /** The call got no response (the Storefront could not be reached or could not answer). */
    public static final class a_3 extends b_2 {
        /** Why the call failed. */
        public final Exception a;

        public a_3(Exception error) {
            this.a = error;
        }
    }

    /** The Storefront answered; GraphQL errors, if any, are in the response. */
    public static final class b_3 extends b_2 {
        /** The response. */
        public final g_2 a;

        public b_3(g_2 response) {
            this.a = response;
        }
    }
}
