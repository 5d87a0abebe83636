/*
 * Computes a country's code, English name and province flag once, in the constructor. All three
 * fields are final afterwards.
 */
package model;

import android.content.Context;

import java.util.Locale;

import app.models.CountryRegionAdapter;

/**
 * A country of the shipping form, by its ISO code: its name and whether its addresses name a
 * province (state, region), which is the case when the app knows its regions.
 */
public class CountryInfo {
    /** ISO 3166 code, upper case ("US"). */
    public final String code;
    public final String name;
    public final boolean hasProvince;

    public CountryInfo(Context context, String code) {
        // Upper-casing with the English locale keeps results stable under locales with other case
        // rules, for example "us" becomes "US". A null code throws here.
        this.code = code.toUpperCase(Locale.ENGLISH);
        // The name is always in English, whatever the device locale.
        this.name = new Locale("", this.code).getDisplayCountry(Locale.ENGLISH);
        this.hasProvince = CountryRegionAdapter.regionsOf(context, this.code).length > 0;
    }
}
