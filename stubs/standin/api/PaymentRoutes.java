/*
 * Part of the stand-in for the app's API server (see ApiStandIn): paying — the payment token a
 * signed-in user shows as a QR code, and the user's payment method.
 */
package standin.api;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Payment routes. A user can pay once a payment method is on file; each user has one payment
 * token per payment method, whose data is {@link #TOKEN_DATA_LENGTH} characters long so that a
 * point of sale can split it from the tip and colour the app appends to the QR code.
 */
final class PaymentRoutes implements ApiStandIn.Module {

    /** The length of a payment token's data. */
    static final int TOKEN_DATA_LENGTH = 24;

    private static final String ALPHABET = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final SecureRandom random = new SecureRandom();
    private final Map<Long, JsonObject> paymentMethods = new HashMap<>();
    private final Map<Long, JsonObject> paymentTokens = new HashMap<>();
    private final Map<String, Long> usersByTokenData = new HashMap<>();
    private ApiStandIn api;

    @Override
    public void register(final ApiStandIn api, final JsonObject seed) {
        this.api = api;
        api.route("GET", "v15/payment_token", this::getPaymentToken);
    }

    /**
     * Puts a payment method on file for a user; a new payment token goes with it.
     *
     * @param userId the user.
     * @param paymentMethod the payment method ({@code type}, {@code description}, {@code metadata}).
     */
    synchronized void setPaymentMethod(final long userId, final JsonObject paymentMethod) {
        paymentMethods.put(userId, paymentMethod);
        final JsonObject old = paymentTokens.remove(userId);
        if (old != null) {
            usersByTokenData.remove(old.get("data").getAsString());
        }
    }

    /**
     * @param userId a user.
     * @return the user's payment method, or null.
     */
    synchronized JsonObject getPaymentMethod(final long userId) {
        return paymentMethods.get(userId);
    }

    /**
     * @param data the data of a payment token, as a point of sale reads it from the QR code.
     * @return the user it was issued to, or null when no such token is current.
     */
    synchronized Long userOfPaymentData(final String data) {
        return usersByTokenData.get(data);
    }

    private synchronized ApiStandIn.Reply getPaymentToken(final ApiStandIn.Call call) {
        final JsonObject user = api.userOf(call);
        if (user == null) {
            return ApiStandIn.Reply.loginRequired();
        }
        final long userId = user.get("id").getAsLong();
        if (!paymentMethods.containsKey(userId)) {
            return ApiStandIn.Reply.error(404, "no_credit_card",
                    "Add a payment method to pay with the app.");
        }
        JsonObject token = paymentTokens.get(userId);
        if (token == null) {
            final StringBuilder data = new StringBuilder(TOKEN_DATA_LENGTH);
            for (int i = 0; i < TOKEN_DATA_LENGTH; i++) {
                data.append(ALPHABET.charAt(random.nextInt(ALPHABET.length())));
            }
            token = new JsonObject();
            token.addProperty("id", api.newId());
            token.addProperty("data", data.toString());
            token.add("action", null);
            token.add("message", null);
            paymentTokens.put(userId, token);
            usersByTokenData.put(data.toString(), userId);
        }
        return ApiStandIn.Reply.ok(ApiStandIn.wrap("payment_token", token));
    }
}
