package androidx.constraintlayout.core.state;

import app.graphql.CheckoutFieldsQuery;

/**
 * The app's own query-text helper (kept under this package name by the build): opens a field's
 * selection, e.g. "checkout{", and gives the full checkout selection that goes inside it
 * (written by com.appsflyer.internal.e_2).
 */
public final class k_2 {
    private k_2() {
    }

    public static CheckoutFieldsQuery a(StringBuilder query, String name, char open) {
        query.append(name).append(open);
        return new CheckoutFieldsQuery();
    }
}
