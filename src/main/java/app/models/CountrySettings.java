/*
 * Static field only, with no instances; readers see whatever was last assigned.
 */
package app.models;

/**
 * The country chosen in the shipping form (its ISO code), kept app-wide while the form is open.
 */
public final class CountrySettings {
    public static String countryCode;

    private CountrySettings() {
    }
}
