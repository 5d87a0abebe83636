// Stand-in for the Shopify GraphQL support library's Error (obfuscated q9.d_2): one entry of a
// GraphQL response's "errors" list.
package q9;

import java.io.Serializable;

public final class d_2 implements Serializable {
    /** The error message. */
    public final String a;

    public d_2(String message) {
        this.a = message;
    }

    @Override
    public String toString() {
        return a;
    }
}
