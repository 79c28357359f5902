/*
 * Reads a Boolean that may arrive in JSON as a boolean, a number or a string, and always writes it
 * back as a JSON boolean or null.
 */
package jp.co.ixvano.mydocomo.gson;

import dialog.DialogArgs;

import com.google.gson.TypeAdapter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import com.google.gson.stream.JsonToken;

import java.io.IOException;

public class BooleanTypeAdapter
        extends TypeAdapter<Boolean> {
    @Override
    public Boolean read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        // The branches return null for a JSON null and parse a string so that only "true", in any
        // letter case, gives true. For an integer, any nonzero value such as 1 or -3 gives true
        // and 0 gives false. A JSON boolean is read as is, and every other token throws.
        switch (token.ordinal()) {
            case 8:
                in.nextNull();
                return null;
            case 5:
                return Boolean.parseBoolean(in.nextString());
            case 6:
                return in.nextInt() != 0;
            case 7:
                return in.nextBoolean();
            default:
                throw new IllegalStateException
                        ("Expected BOOLEAN or NUMBER but was " + DialogArgs.nameOf(token));
        }
    }

    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value);
        }
    }
}
