package com.meldelia.levelup.core.model.factory.json;

import android.os.Parcelable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.meldelia.levelup.core.model.Interstitial;
import com.meldelia.levelup.core.model.campaign.Campaign;

import java.lang.reflect.Type;

/**
 * Parses {@link Interstitial}s from the API's JSON, e.g. {@code {"interstitial": {"type":
 * "feedback", "callout_text": "...", "action": {"question_text": "..."}}}}. The {@code type}
 * decides the class of the {@code action}: {@link Interstitial.FeedbackAction} for
 * {@code feedback}, {@link Interstitial.UrlAction} for {@code url} and {@code navigation}; the
 * action of any other type is left out.
 */
public final class InterstitialJsonFactory extends GsonModelFactory<Interstitial> {

    /**
     * Creates a factory for models nested under {@code interstitial}.
     */
    public InterstitialJsonFactory() {
        // The deserializer is added on top of newGsonBuilder, so action fields still get
        // snake_case names and cent amounts.
        super("interstitial", Interstitial.class, true, newGsonBuilder()
                .registerTypeAdapter(Interstitial.class, new InterstitialDeserializer()).create());
    }

    /**
     * Reads an interstitial, choosing the class of its action by its type.
     */
    private static final class InterstitialDeserializer
            implements JsonDeserializer<Interstitial> {

        @Override
        public Interstitial deserialize(final JsonElement json, final Type typeOfT,
                final JsonDeserializationContext context) {
            if (!json.isJsonObject()) {
                throw new JsonParseException("Expected an interstitial object");
            }

            final JsonObject object = json.getAsJsonObject();
            // getString calls getAsString, so a type given as a JSON object throws
            // UnsupportedOperationException rather than being skipped.
            final String type = getString(object, "type");

            if (null == type) {
                throw new JsonParseException("The interstitial has no type");
            }

            final Class<? extends Parcelable> actionClass;

            if (Interstitial.TYPE_FEEDBACK.equals(type)) {
                actionClass = Interstitial.FeedbackAction.class;
            } else if (Interstitial.TYPE_URL.equals(type)
                    || Interstitial.TYPE_NAVIGATION.equals(type)) {
                actionClass = Interstitial.UrlAction.class;
            } else if (Interstitial.TYPE_CLAIM.equals(type)) {
                actionClass = Interstitial.ClaimAction.class;
            } else if (Interstitial.TYPE_SHARE.equals(type)) {
                // For share, the action is a whole Campaign object.
                actionClass = Campaign.class;
            } else {
                // Unknown types are kept, not rejected; only their action is dropped.
                actionClass = null;
            }

            final JsonElement actionElement = object.get("action");
            final Parcelable action;

            // A missing or JSON-null action gives a null action instead of asking Gson to read it.
            if (null == actionClass || null == actionElement || actionElement.isJsonNull()) {
                action = null;
            } else {
                // context.deserialize reuses this Gson's adapters for the action class. The target
                // is not Interstitial, so this does not recurse.
                action = context.deserialize(actionElement, actionClass);
            }

            return new Interstitial(action, getString(object, "callout_text"), type);
        }

        /**
         * @param object a JSON object.
         * @param key a key of the object.
         * @return the string under {@code key}, or null if it is missing or null.
         */
        private static String getString(final JsonObject object, final String key) {
            final JsonElement element = object.get(key);

            return null == element || element.isJsonNull() ? null : element.getAsString();
        }
    }
}
