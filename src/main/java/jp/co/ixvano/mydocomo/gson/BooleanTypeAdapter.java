package jp.co.ixvano.mydocomo.gson;

import dialog.DialogArgs;

import com.google.gson.TypeAdapter;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import error.ErrorMapper;

public class BooleanTypeAdapter
        extends TypeAdapter<Boolean> {
    /**
     * Text is parsed with Boolean.parseBoolean, so only "true" in any case is true. Numbers are
     * true when nonzero, so 2 is true and 0 is false. Unlisted token kinds throw
     * IllegalStateException.
     */
    @Override
    public Boolean read(JsonReader in) {
        int token = in.w();
        switch (ErrorMapper.ordinalOf(token)) {
            case 8:
                in.s();
                return null;
            case 5:
                return Boolean.parseBoolean(in.u());
            case 6:
                return in.o() != 0;
            case 7:
                return in.l();
            default:
                throw new IllegalStateException
                        ("Expected BOOLEAN or NUMBER but was " + DialogArgs.nameOf(token));
        }
    }

    @Override
    public void write(JsonWriter out, Boolean value) {
        if (value == null) {
            out.i();
        } else {
            out.n(value);
        }
    }
}
