package com.meldelia.levelup.core.model.factory.json;

import android.support.annotation.NonNull;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.meldelia.levelup.core.model.MonetaryValue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts between a model class and the API's JSON with Gson. Field names map to snake_case
 * JSON names ({@code expirationMonth} is {@code expiration_month}) unless the field names its
 * JSON name with {@code @SerializedName}; {@link MonetaryValue}s are integer amounts in cents.
 * A wrapped model is nested in an object under its type key, e.g. {@code {"order": {...}}}.
 * Fields marked {@link com.meldelia.levelup.core.model.RequiredField} must be in the JSON.
 *
 * @param <T> the model class.
 */
public class GsonModelFactory<T> {

    /** The key a wrapped model is nested under, e.g. {@code order}. */
    @NonNull
    private final String typeKey;

    /** The model class. */
    @NonNull
    private final Class<T> type;

    /** Whether the model is nested under {@link #typeKey}. */
    private final boolean wrapped;

    /** The Gson instance doing the conversion. */
    @NonNull
    private final Gson gson;

    /**
     * @param typeKey the key a wrapped model is nested under, e.g. {@code order}.
     * @param type the model class.
     * @param wrapped whether the model is nested under {@code typeKey} in the JSON.
     */
    public GsonModelFactory(@NonNull final String typeKey, @NonNull final Class<T> type,
            final boolean wrapped) {
        // Each factory built this way gets its own Gson with the shared builder settings.
        this(typeKey, type, wrapped, newGsonBuilder().create());
    }

    /**
     * @param typeKey the key a wrapped model is nested under, e.g. {@code order}.
     * @param type the model class.
     * @param wrapped whether the model is nested under {@code typeKey} in the JSON.
     * @param gson the Gson instance to convert with, built from {@link #newGsonBuilder()}.
     */
    protected GsonModelFactory(@NonNull final String typeKey, @NonNull final Class<T> type,
            final boolean wrapped, @NonNull final Gson gson) {
        this.typeKey = typeKey;
        this.type = type;
        this.wrapped = wrapped;
        this.gson = gson;
    }

    /**
     * @return a Gson builder with the naming policy and type adapters of the API's JSON.
     */
    @NonNull
    protected static GsonBuilder newGsonBuilder() {
        // Snake_case naming, required-field checks and cent amounts apply to every factory.
        // Subclasses that add adapters start from this builder so they keep these settings.
        return new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapterFactory(new RequiredFieldTypeAdapterFactory())
                .registerTypeAdapter(MonetaryValue.class, new MonetaryValueTypeAdapter());
    }

    /**
     * @param json the JSON text of a model.
     * @return the model.
     * @throws JsonParseException if the text is not JSON of the model or lacks a required
     *         field.
     */
    @NonNull
    public final T from(@NonNull final String json) {
        // The whole text is parsed before unwrapping, so malformed text throws JsonParseException,
        // not JSONException.
        return from(JsonParser.parseString(json));
    }

    /**
     * @param json the JSON object of a model.
     * @return the model.
     * @throws JSONException if a wrapped model is not nested under the type key.
     * @throws JsonParseException if the object does not hold the model.
     */
    @NonNull
    public final T from(@NonNull final JSONObject json) throws JSONException {
        // Unwrapping here uses org.json, so a missing key throws JSONException rather than
        // JsonParseException.
        final JSONObject modelJson = wrapped ? json.getJSONObject(typeKey) : json;

        // The org.json object is printed and reparsed with Gson, as the two libraries share no
        // tree type.
        return fromModelElement(JsonParser.parseString(modelJson.toString()));
    }

    /**
     * @param json the JSON array of models.
     * @return the models in the order of the array.
     * @throws JSONException if an element is not an object, or a wrapped model is not nested
     *         under the type key.
     * @throws JsonParseException if an element does not hold the model.
     */
    @NonNull
    public final List<T> fromList(@NonNull final JSONArray json) throws JSONException {
        final int length = json.length();
        // Sized to the array, so adding never grows the list. An empty array gives an empty list.
        final List<T> models = new ArrayList<T>(length);

        for (int i = 0; i < length; i++) {
            // One bad element throws, and the models read so far are discarded.
            models.add(from(json.getJSONObject(i)));
        }

        return models;
    }

    /**
     * @param model the model.
     * @return the model's JSON, nested under the type key if the model is wrapped.
     */
    @NonNull
    public final JsonElement toJsonElement(@NonNull final T model) {
        // Serialised by the declared model class, not by the object's runtime class.
        final JsonElement modelElement = gson.toJsonTree(model, type);

        if (!wrapped) {
            return modelElement;
        }

        // Wraps under the same key that from unwraps, e.g. {"order": {...}}.
        final JsonObject root = new JsonObject();
        root.add(typeKey, modelElement);

        return root;
    }

    /**
     * @param element the JSON of a model, nested under the type key if the model is wrapped.
     * @return the model.
     * @throws JsonParseException if the JSON does not hold the model.
     */
    @NonNull
    private T from(@NonNull final JsonElement element) {
        JsonElement modelElement = element;

        if (wrapped) {
            // Checked up front because getAsJsonObject on a non-object throws
            // IllegalStateException, not JsonParseException.
            if (!element.isJsonObject() || !element.getAsJsonObject().has(typeKey)) {
                throw new JsonParseException("Expected an object with the key " + typeKey);
            }

            // A JSON null under the key passes the check above and is rejected in
            // fromModelElement.
            modelElement = element.getAsJsonObject().get(typeKey);
        }

        return fromModelElement(modelElement);
    }

    /**
     * @param modelElement the JSON of the model itself.
     * @return the model.
     * @throws JsonParseException if the JSON does not hold the model.
     */
    @NonNull
    private T fromModelElement(@NonNull final JsonElement modelElement) {
        final T model = gson.fromJson(modelElement, type);

        // Gson returns null for a JSON null, e.g. {"order": null}. This turns that into a parse
        // error, so from never returns null.
        if (null == model) {
            throw new JsonParseException("Expected a " + typeKey + " object");
        }

        return model;
    }
}
