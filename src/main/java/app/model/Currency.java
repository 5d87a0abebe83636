/*
 * Gson fills code, countries and ranges from the plugin's JSON. The constructor instead builds a
 * currency from a code alone and takes symbol from java.util.Currency. The nested Country and
 * Range classes are read-only holders for the list entries.
 */
package app.model;

import java.util.List;

/**
 * One entry of the shopneymc plugin's "enabledCurrencies" JSON list, read with Gson: the currency
 * code, the countries that default to it and its price-rounding ranges. Range is one
 * price-rounding rule (see AppPlugin.roundPrice).
 */
public class Currency {
    private String code;
    public String symbol;
    private List<Country> countries;
    /** The price-rounding rules for prices in this currency, in order (AppPlugin.roundPrice); may be null. */
    private List<Range> ranges;

    /** A currency by its code, with the symbol the JDK knows for it. */
    public Currency(String code) {
        // For a currency made here, countries and ranges stay null, so callers must allow for null
        // lists.
        this.code = code;
        // getInstance throws IllegalArgumentException for a code that is not an ISO 4217 code.
        // getSymbol uses the default locale, so the same code can show different symbols on
        // different devices.
        this.symbol = java.util.Currency.getInstance(code).getSymbol();
    }

    public String getCode() {
        return code;
    }

    public List<Country> getCountries() {
        return countries;
    }

    public List<Range> getRanges() {
        return ranges;
    }

    /**
     * A country, by the name the device reports.
     */
    public static class Country {
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * A fractional part strictly between min and max is replaced by roundedValue, shown with
     * decimals digits; null decimals keep the store's.
     */
    public static class Range {
        /**
         * Example: min 0.5, max 1, roundedValue 0.99 and decimals 2 turn a fraction of .75 into
         * .99. A fraction of exactly .5 is left as it is.
         */
        private double min;
        private double max;
        private double roundedValue;
        /**
         * Boxed so that an absent value stays null instead of 0.
         */
        private Integer decimals;

        public double getMin() {
            return min;
        }

        public double getMax() {
            return max;
        }

        public double getRoundedValue() {
            return roundedValue;
        }

        public Integer getDecimals() {
            return decimals;
        }
    }
}
