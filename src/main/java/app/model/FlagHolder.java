/*
 * Wraps one mutable boolean flag, which starts out false.
 */
package app.model;

public class FlagHolder {
    public boolean enabled = false;
}
