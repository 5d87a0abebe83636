/*
 * A plain mutable record with no behaviour. Callers fill every field before sending, then read
 * type, key and the three indices back to route each translated value to its source.
 */
package app.translation;

/**
 * One text sent to the translation plugin (Weglot or LangShop) and where it came from, so the
 * translation can be written back: type names the content ("order", "product", "blog", ...), key
 * the field ("keyName", "keyDesc", "keyVariantType", "keyVariantInfo", ...), index the position of
 * the object in its list, itemIndex the position inside it (line item, variant type, variant) and
 * variantIndex the value inside a variant. value is the text, and after parsing its translation.
 */
public class TranslationItem {
    public int index;
    public int itemIndex;
    public int variantIndex;
    public String key;
    public String type;
    public String value;
}
