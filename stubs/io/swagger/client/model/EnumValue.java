// Stand-in for the Swagger-generated model of the app's REST backend client (the generated client is not served anywhere):
// the generated enums of the models, under one type. The backend sends the value as a plain string; the app reads it
// back with getValue() or toString(), as it reads the generated enums.
package io.swagger.client.model;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@JsonAdapter(EnumValue.Adapter.class)
public final class EnumValue {
    private final String value;

    private EnumValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }

    /** Writes and reads the value as a bare JSON string (Gson adds the null handling). */
    static final class Adapter extends TypeAdapter<EnumValue> {
        @Override
        public void write(JsonWriter out, EnumValue enumValue) throws IOException {
            out.value(enumValue.value);
        }

        @Override
        public EnumValue read(JsonReader in) throws IOException {
            // Any text becomes a value here, while a generated enum's adapter turns text that
            // matches none of its constants into null.
            return new EnumValue(in.nextString());
        }
    }
}
