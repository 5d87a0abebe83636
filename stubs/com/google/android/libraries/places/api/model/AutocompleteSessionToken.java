// Stand-in for the Places SDK's AutocompleteSessionToken (served only by Google's Maven).
package com.google.android.libraries.places.api.model;

/** Groups the autocomplete queries and the place fetch of one search session; each is distinct. */
public final class AutocompleteSessionToken {

    private AutocompleteSessionToken() {
    }

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken();
    }
}
