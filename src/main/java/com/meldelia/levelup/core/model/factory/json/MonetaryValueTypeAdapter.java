/*
 * Lets Gson read and write MonetaryValue fields as plain JSON integers of cents. Null is kept as
 * JSON null both ways.
 */
package com.meldelia.levelup.core.model.factory.json;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.meldelia.levelup.core.model.MonetaryValue;

import java.io.IOException;

/**
 * Reads and writes a {@link MonetaryValue} as the API's JSON integer amount in cents, e.g.
 * {@code "spend_amount": 1250} for $12.50.
 */
final class MonetaryValueTypeAdapter extends TypeAdapter<MonetaryValue> {

    @Override
    public void write(final JsonWriter out, final MonetaryValue value) throws IOException {
        // A null value writes JSON null instead of calling getAmount on it.
        if (null == value) {
            out.nullValue();
        } else {
            out.value(value.getAmount());
        }
    }

    @Override
    public MonetaryValue read(final JsonReader in) throws IOException {
        // A JSON null must be consumed with nextNull before returning, or the reader is left on
        // the null token and the next read fails.
        if (JsonToken.NULL == in.peek()) {
            in.nextNull();
            return null;
        }

        // The number is read as a long, so 1250 becomes new MonetaryValue(1250), which is $12.50.
        // A fractional number such as 12.5 makes nextLong throw NumberFormatException.
        return new MonetaryValue(in.nextLong());
    }
}
