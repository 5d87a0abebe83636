// Stand-in for Realm Java's RealmQuery (Realm's core is native and does not run here): only the members this app calls.
package io.realm;

import io.realm.internal.Table;
import io.realm.internal.TableQuery;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {

    public final Realm b;
    public final TableQuery c = new TableQuery();
    private final Class<E> type;
    private String sortField;
    private Sort sortOrder;

    public RealmQuery(Realm realm, Class<E> type) {
        this.b = realm;
        this.type = type;
    }

    /** equalTo on a String field. */
    public RealmQuery<E> b(final String field, final String value) {
        // Realm rejects an unknown field name when the condition is added. This checks the name
        // only while matching rows, so a query over an empty table never fails.
        c.add(object -> Objects.equals(Table.value(object, field), value));
        return this;
    }

    /** equalTo on a boolean field. */
    public RealmQuery<E> a(final String field, final boolean value) {
        c.add(object -> Objects.equals(Table.value(object, field), value));
        return this;
    }

    /** isNotNull. */
    public RealmQuery<E> e(final String field) {
        c.add(object -> Table.value(object, field) != null);
        return this;
    }

    /** isNull. */
    public RealmQuery<E> f(final String field) {
        c.add(object -> Table.value(object, field) == null);
        return this;
    }

    /** Sorts by one field; nulls come first in ascending order. */
    public RealmQuery<E> h(String field, Sort order) {
        sortField = field;
        sortOrder = order;
        return this;
    }

    /** findAll. */
    @SuppressWarnings("unchecked")
    public RealmResults<E> c() {
        List<E> found = new ArrayList<>();
        for (Object object : b.rows(type)) {
            if (c.matches(object)) {
                found.add((E) object);
            }
        }
        if (sortField != null) {
            Comparator<Object> byField = Comparator.comparing(
                    object -> (Comparable<Object>) Table.value(object, sortField),
                    Comparator.nullsFirst(Comparator.naturalOrder()));
            found.sort(sortOrder == Sort.DESCENDING ? byField.reversed() : byField);
        }
        return new RealmResults<>(found);
    }

    /** findFirst: null when nothing matches. */
    public E d() {
        RealmResults<E> found = c();
        return found.isEmpty() ? null : found.get(0);
    }

    /** The largest value of a numeric field among the matches, or null when none holds one. */
    public Number max(String field) {
        Number max = null;
        for (E object : c()) {
            Number value = (Number) Table.value(object, field);
            if (value != null && (max == null || value.doubleValue() > max.doubleValue())) {
                max = value;
            }
        }
        return max;
    }
}
