/*
 * Stores one key/value attribute as a Realm object with no primary key, identified for Java
 * equality by attributeId alone. equals and hashCode both read the id through its accessor, so
 * they behave the same way for plain and managed instances. attributeKey and attributeValue play
 * no part in identity.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.app_model_Attribute2RealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Attribute2 extends RealmObject implements app_model_Attribute2RealmProxyInterface {
    public String attributeId;
    public String attributeKey;
    public String attributeValue;

    public Attribute2()
    {
        // A managed proxy sets up its Realm context here
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() must match exactly, and a managed object is an instance of a proxy subclass,
        // so a managed and a plain Attribute2 are never equal even with the same id.
        if (o == null || getClass() != o.getClass()) return false;

        Attribute2 attribute2 = (Attribute2) o;

        // Two null ids count as equal; for example ids null and null give true, and null and "a"
        // give false.
        if (realmGet$attributeId() != null)
        {
            return realmGet$attributeId().equals(attribute2.realmGet$attributeId());
        }
        else if (attribute2.realmGet$attributeId() != null)
        {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which keeps hashCode consistent with equals treating every
        // null-id pair as equal.
        return realmGet$attributeId() != null ? realmGet$attributeId().hashCode() : 0;
    }

    @Override
    public String realmGet$attributeId() {
        return attributeId;
    }

    @Override
    public void realmSet$attributeId(String attributeId) {
        this.attributeId = attributeId;
    }

    @Override
    public String realmGet$attributeKey() {
        return attributeKey;
    }

    @Override
    public void realmSet$attributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }

    @Override
    public String realmGet$attributeValue() {
        return attributeValue;
    }

    @Override
    public void realmSet$attributeKey(String attributeKey) {
        this.attributeKey = attributeKey;
    }
}
