/*
 * Parses a payment method, unwrapped from under payment_method by GsonModelFactory, as one of four
 * concrete subclasses. The factory registers its own deserializer for AbstractPaymentMethod. That
 * deserializer reads the type string, maps it to a subclass, and lets Gson fill that subclass from
 * the same JSON object. Missing, null or unknown types throw JsonParseException.
 */
package com.meldelia.levelup.core.model.factory.json;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.meldelia.levelup.core.model.paymentmethod.AbstractPaymentMethod;
import com.meldelia.levelup.core.model.paymentmethod.ApplePayCardPaymentMethod;
import com.meldelia.levelup.core.model.paymentmethod.CarrierAccountPaymentMethod;
import com.meldelia.levelup.core.model.paymentmethod.CreditCardPaymentMethod;
import com.meldelia.levelup.core.model.paymentmethod.DebitCardPaymentMethod;

import java.lang.reflect.Type;

/**
 * Parses payment methods from the API's JSON ({@code {"payment_method": {"type": "credit_card",
 * "description": ..., "metadata": {...}, ...}}}). The {@code type} decides the class: the
 * {@code TYPE_LABEL} of {@link CreditCardPaymentMethod}, {@link DebitCardPaymentMethod},
 * {@link CarrierAccountPaymentMethod} or {@link ApplePayCardPaymentMethod}.
 */
public final class PaymentMethodJsonFactory extends GsonModelFactory<AbstractPaymentMethod> {

    /**
     * Creates a factory for models nested under {@code payment_method}.
     */
    public PaymentMethodJsonFactory() {
        // The deserializer is added on top of newGsonBuilder, so the snake_case naming, the
        // required-field checks and the MonetaryValue adapter still apply to the subclass fields.
        super("payment_method", AbstractPaymentMethod.class, true, newGsonBuilder()
                .registerTypeAdapter(AbstractPaymentMethod.class, new PaymentMethodDeserializer())
                .create());
    }

    /**
     * Reads a payment method as the subclass its type names.
     */
    private static final class PaymentMethodDeserializer
            implements JsonDeserializer<AbstractPaymentMethod> {

        /**
         * Gson calls this with the element already unwrapped from under payment_method, because
         * GsonModelFactory strips the wrapper before calling fromJson.
         */
        @Override
        public AbstractPaymentMethod deserialize(final JsonElement json, final Type typeOfT,
                final JsonDeserializationContext context) {
            // Anything that is not an object, such as an array or a bare string, has no type here
            // and ends in the exception below.
            final JsonElement typeElement =
                    json.isJsonObject() ? json.getAsJsonObject().get("type") : null;

            // Both a missing key and an explicit "type": null are rejected.
            if (null == typeElement || typeElement.isJsonNull()) {
                throw new JsonParseException("The payment method has no type");
            }

            // The type value is read as a string and compared with each TYPE_LABEL in turn.
            final String type = typeElement.getAsString();
            final Class<? extends AbstractPaymentMethod> paymentMethodClass;

            // Each label maps to one subclass. For example, "type" equal to
            // CreditCardPaymentMethod.TYPE_LABEL selects CreditCardPaymentMethod.
            if (CreditCardPaymentMethod.TYPE_LABEL.equals(type)) {
                paymentMethodClass = CreditCardPaymentMethod.class;
            } else if (DebitCardPaymentMethod.TYPE_LABEL.equals(type)) {
                paymentMethodClass = DebitCardPaymentMethod.class;
            } else if (CarrierAccountPaymentMethod.TYPE_LABEL.equals(type)) {
                paymentMethodClass = CarrierAccountPaymentMethod.class;
            } else if (ApplePayCardPaymentMethod.TYPE_LABEL.equals(type)) {
                paymentMethodClass = ApplePayCardPaymentMethod.class;
            } else {
                // Unlike the cursor factory, an unknown type here throws JsonParseException, which
                // matches the errors GsonModelFactory documents.
                throw new JsonParseException("Unknown payment method type " + type);
            }

            // The adapter is registered for AbstractPaymentMethod exactly, and registerTypeAdapter
            // does not cover subclasses. Gson therefore reads the subclass with its default
            // reflective adapter instead of calling this deserializer again.
            return context.deserialize(json, paymentMethodClass);
        }
    }
}
