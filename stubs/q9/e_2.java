// Stand-in for the Shopify GraphQL support library's ID (obfuscated q9.e_2): a Storefront object id.
package q9;

import java.io.Serializable;

public final class e_2 implements Serializable {
    /** The id text. */
    public final String a;

    public e_2(String id) {
        this.a = id;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof e_2 && a.equals(((e_2) other).a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }

    @Override
    public String toString() {
        return a;
    }
}
