/*
 * Gson fills the private fields directly by name, because there are no setters.
 */
package app.model;

/**
 * One entry of the shopneymc plugin's "country_specific_defaults" JSON list: the currency a
 * country starts with.
 */
public class CountryDefault {
    private String country;
    private String currency;

    public String getCountry() {
        return country;
    }

    public String getCurrency() {
        return currency;
    }
}
