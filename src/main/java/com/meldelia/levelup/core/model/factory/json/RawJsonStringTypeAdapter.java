package com.meldelia.levelup.core.model.factory.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Keeps a JSON value in a {@code String} field as JSON text, for fields the app stores and
 * parses itself: {@code "steps": [{...}]} becomes the string {@code [{...}]}. A JSON string is
 * taken as JSON text already. Writing puts the text back as JSON.
 */
public final class RawJsonStringTypeAdapter extends TypeAdapter<String> {

    /**
     * The text is written as is, without escaping, so it must already be valid JSON. A null field
     * is written as JSON null.
     */
    @Override
    public void write(final JsonWriter out, final String value) throws IOException {
        if (null == value) {
            out.nullValue();
        } else {
            out.jsonValue(value);
        }
    }

    @Override
    public String read(final JsonReader in) throws IOException {
        final JsonToken token = in.peek();

        // Handled here because parsing a null would give a JsonNull whose text is the string null,
        // not a null field.
        if (JsonToken.NULL == token) {
            in.nextNull();
            return null;
        }

        // The content comes back without quotes, so {"steps": "[1,2]"} yields [1,2], the same as
        // an unquoted array would.
        if (JsonToken.STRING == token) {
            return in.nextString();
        }

        // Arrays, objects, numbers and booleans are read whole and written back compactly, so [ 1,
        // 2 ] becomes [1,2]; the original whitespace is not kept.
        final JsonElement element = JsonParser.parseReader(in);
        return element.toString();
    }
}
