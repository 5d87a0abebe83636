// Part of the local Storefront stand-in (stands in for Shopify's GraphQL front end): a small
// recursive-descent parser for the GraphQL the app's query builders write (operations with an optional
// @inContext directive, fields, aliases, arguments, inline fragments). It also reads JSON, whose
// values are a subset of GraphQL's, so the store data file goes through it too.
package storefront;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class QueryParser {
    /** A field (name, alias, arguments, sub-selections) or, when on is set, an inline fragment. */
    static final class Selection {
        String alias;
        String name;
        String on;
        Map<String, Object> args = new LinkedHashMap<>();
        List<Selection> selections;

        String key() {
            return alias != null ? alias : name;
        }
    }

    /** A parsed operation. */
    static final class Operation {
        boolean mutation;
        Map<String, Map<String, Object>> directives = new LinkedHashMap<>();
        List<Selection> selections;
    }

    /** A syntax error: the request is answered with this message and no data. */
    static final class SyntaxError extends RuntimeException {
        SyntaxError(String message) {
            super(message);
        }
    }

    private final String text;
    private int at;

    QueryParser(String text) {
        this.text = text;
    }

    Operation operation() {
        Operation operation = new Operation();
        skip();
        if (at < text.length() && isNameStart(text.charAt(at))) {
            String kind = name();
            // Only query and mutation are accepted here, so a document with a subscription or a
            // fragment definition fails, though GraphQL allows both.
            if (!kind.equals("query") && !kind.equals("mutation")) {
                throw error("Parse error on \"" + kind + "\"");
            }
            operation.mutation = kind.equals("mutation");
            skip();
            if (at < text.length() && isNameStart(text.charAt(at))) {
                // The operation name is read and dropped, and variable definitions after it fail
                // at the selection set; a GraphQL server keeps the name to choose among several
                // operations, while here anything after the first selection set is an error.
                name();
            }
            while (peek() == '@') {
                at++;
                String directive = name();
                operation.directives.put(directive, peek() == '(' ? arguments() : new LinkedHashMap<>());
            }
        }
        operation.selections = selectionSet();
        if (peek() != 0) {
            throw error("Parse error on \"" + text.charAt(at) + "\"");
        }
        return operation;
    }

    private List<Selection> selectionSet() {
        expect('{');
        List<Selection> selections = new ArrayList<>();
        while (peek() != '}') {
            selections.add(selection());
        }
        at++;
        return selections;
    }

    private Selection selection() {
        Selection selection = new Selection();
        if (text.startsWith("...", at)) {
            at += 3;
            if (!name().equals("on")) {
                // Named fragment spreads throw here, though GraphQL accepts them when the document
                // defines the fragment.
                throw error("Fragment spreads are not supported");
            }
            selection.on = name();
            selection.selections = selectionSet();
            return selection;
        }
        selection.name = name();
        if (peek() == ':') {
            at++;
            selection.alias = selection.name;
            selection.name = name();
        }
        if (peek() == '(') {
            selection.args = arguments();
        }
        if (peek() == '{') {
            selection.selections = selectionSet();
        }
        return selection;
    }

    private Map<String, Object> arguments() {
        expect('(');
        Map<String, Object> args = new LinkedHashMap<>();
        while (peek() != ')') {
            String name = name();
            expect(':');
            args.put(name, value());
        }
        at++;
        return args;
    }

    /** A value: string, number, true/false/null, enum name, list or object (keys bare or quoted). */
    Object value() {
        char ch = peek();
        if (ch == '"') {
            return string();
        }
        if (ch == '[') {
            at++;
            List<Object> list = new ArrayList<>();
            while (peek() != ']') {
                list.add(value());
            }
            at++;
            return list;
        }
        if (ch == '{') {
            at++;
            Map<String, Object> object = new LinkedHashMap<>();
            while (peek() != '}') {
                // Quoted keys are not valid in GraphQL object values but are allowed here, so that
                // JSON parses too.
                String key = peek() == '"' ? string() : name();
                expect(':');
                object.put(key, value());
            }
            at++;
            return object;
        }
        if (ch == '-' || Character.isDigit(ch)) {
            int start = at;
            while (at < text.length() && "+-.eE0123456789".indexOf(text.charAt(at)) >= 0) {
                at++;
            }
            String number = text.substring(start, at);
            if (number.matches("-?\\d+")) {
                long value = Long.parseLong(number);
                return value == (int) value ? (Object) (int) value : (Object) value;
            }
            return Double.parseDouble(number);
        }
        if (ch == '$') {
            // Variables always throw here, unlike GraphQL, which binds them from the request's
            // variables.
            throw error("Variables are not supported");
        }
        String name = name();
        switch (name) {
            case "true": return Boolean.TRUE;
            case "false": return Boolean.FALSE;
            case "null": return null;
            default: return name;
        }
    }

    private String string() {
        expect('"');
        StringBuilder value = new StringBuilder();
        while (true) {
            if (at >= text.length()) {
                throw error("Unterminated string");
            }
            char ch = text.charAt(at++);
            if (ch == '"') {
                return value.toString();
            }
            if (ch != '\\') {
                value.append(ch);
                continue;
            }
            char escaped = text.charAt(at++);
            switch (escaped) {
                case 'n': value.append('\n'); break;
                case 't': value.append('\t'); break;
                case 'r': value.append('\r'); break;
                case 'b': value.append('\b'); break;
                case 'f': value.append('\f'); break;
                case 'u':
                    value.append((char) Integer.parseInt(text.substring(at, at + 4), 16));
                    at += 4;
                    break;
                // An escape that GraphQL does not define keeps its character here instead of
                // failing.
                default: value.append(escaped);
            }
        }
    }

    private String name() {
        skip();
        int start = at;
        while (at < text.length() && (isNameStart(text.charAt(at)) || Character.isDigit(text.charAt(at)))) {
            at++;
        }
        if (start == at) {
            throw error(at < text.length() ? "Parse error on \"" + text.charAt(at) + "\"" : "Unexpected end of document");
        }
        return text.substring(start, at);
    }

    private static boolean isNameStart(char ch) {
        return ch == '_' || (ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z');
    }

    private void expect(char ch) {
        if (peek() != ch) {
            throw error(at < text.length() ? "Parse error on \"" + text.charAt(at) + "\", expected '" + ch + "'"
                    : "Unexpected end of document");
        }
        at++;
    }

    /** The next significant character (0 at the end); commas are insignificant in GraphQL. */
    private char peek() {
        skip();
        return at < text.length() ? text.charAt(at) : 0;
    }

    private void skip() {
        while (at < text.length()) {
            char ch = text.charAt(at);
            if (ch == '#') {
                while (at < text.length() && text.charAt(at) != '\n') {
                    at++;
                }
            } else if (Character.isWhitespace(ch) || ch == ',' || ch == '\uFEFF') {
                at++;
            } else {
                return;
            }
        }
    }

    private SyntaxError error(String message) {
        return new SyntaxError(message + " at position " + at);
    }
}
