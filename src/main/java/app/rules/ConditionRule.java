/*
 * Gson-filled rule: the private fields match JSON keys, and any key missing from the JSON leaves
 * its field null.
 */
package app.rules;

/**
 * One condition of a pre-order: what it tests (type: product_tag, product_type, vendor or
 * metafield), how (operator, such as equal or contains) and against what value. A metafield
 * condition names the metafield by owner type, namespace and key.
 */
public class ConditionRule {
    private String type;
    private String operator;
    private String value;
    /**
     * Nested object naming the metafield; null when the JSON has no such key.
     */
    private MetafieldKey metafieldKey;

    public String getType() {
        return type;
    }

    public String getOperator() {
        return operator;
    }

    public String getValue() {
        return value;
    }

    public MetafieldKey getMetafieldKey() {
        return metafieldKey;
    }

    /**
     * ownerType "PRODUCTVARIANT" tests the variant's metafields; any other the product's.
     */
    public static class MetafieldKey {
        /**
         * Static nested class, so Gson can build it without an outer ConditionRule instance.
         */
        private String ownerType;
        private String namespace;
        private String key;

        public String getOwnerType() {
            return ownerType;
        }

        public String getNamespace() {
            return namespace;
        }

        public String getKey() {
            return key;
        }
    }
}
