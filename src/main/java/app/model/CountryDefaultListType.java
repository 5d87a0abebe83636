package app.model;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Gson reads the generic type from this superclass, so elements deserialize as CountryDefault, the
 * entries of the shopneymc "country_specific_defaults" list read in CountryDefaultsTask.
 */
public class CountryDefaultListType extends TypeToken<ArrayList<CountryDefault>> {
}
