// Stand-in for Realm Java's TableQuery (Realm's core is native and does not run here): the conditions of one query.
package io.realm.internal;

import io.realm.internal.objectstore.OsKeyPathMapping;
import io.realm.n0_2;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Conditions are ANDed; or() starts a new alternative of the current group. Each group is a list
 * of alternatives, each alternative a list of conditions.
 */
public class TableQuery {

    /** Parses a raw predicate such as "type != $0" into a condition. */
    public final PredicateParser j = new PredicateParser();
    /** Whether the query was validated; the app resets it after adding a raw predicate. */
    public boolean k = true;

    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();

    public TableQuery() {
        groups.push(newGroup());
    }

    private static List<List<Predicate<Object>>> newGroup() {
        List<List<Predicate<Object>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        return group;
    }

    /** Begins a group. */
    public void a() {
        groups.push(newGroup());
    }

    /** Ends the group: it becomes one condition of the enclosing group. */
    public void b() {
        final List<List<Predicate<Object>>> group = groups.pop();
        add(object -> matches(group, object));
    }

    /** Or: the next conditions form another alternative of the current group. */
    public void j() {
        groups.peek().add(new ArrayList<>());
    }

    public void add(Predicate<Object> condition) {
        List<List<Predicate<Object>>> group = groups.peek();
        group.get(group.size() - 1).add(condition);
    }

    public boolean matches(Object object) {
        return matches(groups.getLast(), object);
    }

    private static boolean matches(List<List<Predicate<Object>>> group, Object object) {
        for (List<Predicate<Object>> alternative : group) {
            boolean all = true;
            for (Predicate<Object> condition : alternative) {
                all = all && condition.test(object);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    /** The field name as a raw predicate writes it. */
    public static String d(String field) {
        return field;
    }

    public static final class PredicateParser {
        /** Adds "field == $0" or "field != $0" with the given argument to the query. */
        public void a(TableQuery query, OsKeyPathMapping mapping, String predicate, n0_2 argument) {
            // The key-path mapping is ignored, and only one "field == $0" or "field != $0"
            // comparison is understood, with anything else throwing IllegalArgumentException,
            // unlike Realm, whose native parser takes full query-language predicates.
            String[] parts = predicate.trim().split("\\s+");
            if (parts.length != 3 || !parts[2].equals("$0") || !(parts[1].equals("==") || parts[1].equals("!="))) {
                throw new IllegalArgumentException("Unsupported predicate: " + predicate);
            }
            final String field = parts[0];
            final boolean equal = parts[1].equals("==");
            final Object value = argument.value();
            query.add(object -> Objects.equals(Table.value(object, field), value) == equal);
        }
    }
}
