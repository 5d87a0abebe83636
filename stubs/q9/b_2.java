// Stand-in for the Shopify GraphQL support library's Arguments (obfuscated q9.b_2): writes a field's
// argument list into the query text.
package q9;

public abstract class b_2 {
    /** The query text being built. */
    public final StringBuilder a;
    /** True while no argument has been written, so the caller closes ')' only when one was. */
    public boolean c = true;

    protected b_2(StringBuilder query) {
        this.a = query;
    }

    /** Starts an argument: "(" before the first one, "," before the others, then "name:". */
    public void a(String name) {
        a.append(c ? '(' : ',').append(name).append(':');
        c = false;
    }
}
