// Stand-in for the Shopify GraphQL support library's Input (obfuscated q9.f_2): an input field's
// value and whether it was given at all (an undefined field is left out of the query text).
package q9;

import java.io.Serializable;

public final class f_2<T> implements Serializable {
    /** The value; may be null for a defined field, which is then sent as null. */
    public final T a;
    /** Whether the field is defined. */
    public final boolean i;

    public f_2(T value, boolean defined) {
        this.a = value;
        this.i = defined;
    }
}
