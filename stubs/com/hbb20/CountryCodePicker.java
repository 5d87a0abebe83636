// Stand-in for the country picker view of the hbb20 CountryCodePicker library (com.hbb20, served only as
// an AAR that needs AndroidX AppCompat, which is not reachable here). It lists the countries of
// the JDK's locale data (ISO 3166 codes, English names), shows the selected one, and on a tap
// offers the list in a dialog. Only the members the app calls are here; i_2 is the library's
// country-change listener (its obfuscated name).
package com.hbb20;

import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class CountryCodePicker extends LinearLayout {

    /** Told when the selected country changes (OnCountryChangeListener.onCountrySelected). */
    public interface i_2 {
        void c();
    }

    /** Every country of the JDK's locale data, by name. */
    private static final List<String> ALL = allCountries();

    private final TextView selectedText;
    /** Name codes offered, in name order: every JDK country, or the custom master list. */
    private List<String> countries = ALL;
    private String selectedCode;
    private String defaultCode;
    private i_2 listener;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedText = new TextView(context);
        addView(selectedText);
        setOnClickListener(view -> showList());
        setSelected(defaultCodeOfLocale());
    }

    /** Limits the offered countries to these name codes ("us,de,at"); the selection moves into the list. */
    public void setCustomMasterCountries(String nameCodes) {
        List<String> offered = new ArrayList<>();
        for (String code : nameCodes.split(",")) {
            String upper = code.trim().toUpperCase(Locale.ENGLISH);
            if (!upper.isEmpty() && ALL.contains(upper) && !offered.contains(upper)) {
                offered.add(upper);
            }
        }
        if (offered.isEmpty()) {
            return;
        }
        offered.sort((a, b) -> Collator.getInstance(Locale.ENGLISH).compare(nameOf(a), nameOf(b)));
        countries = offered;
        if (!countries.contains(selectedCode)) {
            setSelected(countries.get(0));
        }
    }

    public void setOnCountryChangeListener(i_2 listener) {
        this.listener = listener;
    }

    /** The selected country's code, upper case ("DE"). */
    public String getSelectedCountryNameCode() {
        return selectedCode;
    }

    /** The selected country's English name ("Germany"). */
    public String getSelectedCountryName() {
        return nameOf(selectedCode);
    }

    /** Makes code the default country; the selection stays as it is. */
    public void setDefaultCountryUsingNameCode(String code) {
        String upper = code == null ? null : code.toUpperCase(Locale.ENGLISH);
        if (upper != null && ALL.contains(upper)) {
            defaultCode = upper;
        }
    }

    public String getDefaultCountryName() {
        return nameOf(defaultCode);
    }

    /** Selects the country of code (as picking it from the list does) and tells the listener. */
    public void setCountryForNameCode(String code) {
        String upper = code == null ? null : code.toUpperCase(Locale.ENGLISH);
        if (upper == null || !countries.contains(upper)) {
            return;
        }
        setSelected(upper);
        if (listener != null) {
            listener.c();
        }
    }

    /** The dialog listing the offered countries; picking one selects it. */
    private void showList() {
        String[] names = new String[countries.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = nameOf(countries.get(i));
        }
        // The library's picker dialog shows flags and phone codes with a search box. This is a
        // plain list of English names.
        new AlertDialog.Builder(getContext())
                .setItems(names, (dialog, which) -> setCountryForNameCode(countries.get(which)))
                .show();
    }

    private void setSelected(String code) {
        selectedCode = code;
        if (defaultCode == null) {
            defaultCode = code;
        }
        // Only the English country name is shown, without the flag and phone code that the
        // library's view displays.
        selectedText.setText(nameOf(code));
    }

    private String defaultCodeOfLocale() {
        String country = Locale.getDefault().getCountry();
        return ALL.contains(country) ? country : countries.get(0);
    }

    private static String nameOf(String code) {
        // Names always come out in English from the JDK's locale data. The library uses its own
        // country list in its configured language.
        return code == null ? null : new Locale("", code).getDisplayCountry(Locale.ENGLISH);
    }

    private static List<String> allCountries() {
        List<String> codes = new ArrayList<>(Arrays.asList(Locale.getISOCountries()));
        codes.sort((a, b) -> Collator.getInstance(Locale.ENGLISH).compare(nameOf(a), nameOf(b)));
        return codes;
    }
}
