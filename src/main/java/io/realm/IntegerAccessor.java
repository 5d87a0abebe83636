package io.realm;

/**
 * Accessor interface for IntegerAccessor
 */
public interface IntegerAccessor {

    /**
     * Primitive int, so the value is never null.
     */
    public int getIntValue();
    public void setIntValue(int value);
}
