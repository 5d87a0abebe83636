// Stand-in for the Shopify GraphQL support library's AbstractResponse (com.shopify.graphql.support,
// obfuscated q9.a_2): the base of every Storefront response object, holding its fields as read from
// the server's JSON.
package q9;

import java.io.Serializable;
import java.util.HashMap;

public class a_2 implements Serializable {
    /** Field values by response key: response objects, lists, IDs, enums and plain JSON scalars. */
    public final HashMap<String, Object> a = new HashMap<>();

    /** The response key a field is stored under (the field name; the builders write no aliases). */
    public String c(String field) {
        return field;
    }

    /** The value of a field, or null when the server sent none. */
    public Object e(String field) {
        return a.get(c(field));
    }
}
