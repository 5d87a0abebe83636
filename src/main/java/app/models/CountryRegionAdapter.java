/*
 * Looks up a country's code in one resource array, uses the same index to take the resource id of
 * that country's region list from a second array, and hands the names to a dropdown adapter.
 */
package app.models;

import android.content.Context;
import android.content.res.TypedArray;
import android.widget.ArrayAdapter;

import com.belrito.base.R;

import java.util.Arrays;
import java.util.Locale;

/**
 * The regions (states, provinces) of one country for the shipping form's province field, from the
 * app's region lists (R.array.checkout_region_countries names the countries, R.array.checkout_regions
 * holds their lists in the same order). A country without a list gives an empty adapter.
 */
public class CountryRegionAdapter extends ArrayAdapter<String> {

    public CountryRegionAdapter(Context context, String countryCode) {
        super(context, android.R.layout.simple_dropdown_item_1line, Arrays.asList(regionsOf(context, countryCode)));
    }

    /** The region names of countryCode (ISO code, any case); none when the app has no list for it. */
    public static String[] regionsOf(Context context, String countryCode) {
        String[] countries = context.getResources().getStringArray(R.array.checkout_region_countries);
        // Upper-cased with an English locale, so "us" matches "US" whatever the device locale is
        // (a Turkish locale would change the case of i).
        int index = Arrays.asList(countries).indexOf(countryCode.toUpperCase(Locale.ENGLISH));
        if (index < 0) {
            return new String[0];
        }
        TypedArray lists = context.getResources().obtainTypedArray(R.array.checkout_regions);
        try {
            // Both arrays must keep the same order, because the index found in the country list
            // picks the region list here; recycle runs in finally even when the lookup throws.
            return context.getResources().getStringArray(lists.getResourceId(index, 0));
        } finally {
            lists.recycle();
        }
    }
}
