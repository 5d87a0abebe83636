// Stand-in for the Places SDK's Place (served only by Google's Maven).
package com.google.android.libraries.places.api.model;

/** A place and its address parts. */
public final class Place {
    private final String id;
    private final AddressComponents addressComponents;

    private Place(String id, AddressComponents addressComponents) {
        this.id = id;
        this.addressComponents = addressComponents;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getId() {
        return id;
    }

    /** The address parts, or null when the place has none. */
    public AddressComponents getAddressComponents() {
        return addressComponents;
    }

    /** Place fields a fetch asks for. */
    public enum Field {
        ID, ADDRESS_COMPONENTS
    }

    public static final class Builder {
        private String id;
        private AddressComponents addressComponents;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setAddressComponents(AddressComponents addressComponents) {
            this.addressComponents = addressComponents;
            return this;
        }

        public Place build() {
            return new Place(id, addressComponents);
        }
    }
}
