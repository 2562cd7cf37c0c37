/*
 * Part of the stand-in for the app's API server (see ApiStandIn): paying — the payment token a
 * signed-in user shows as a QR code, the user's cards, Sprint carrier billing, the payment
 * preference, the payment method they make up, and gift card orders. It also stands in for the
 * carrier's identity service (the EV URL the app fetches over the mobile network) and for the
 * carrier's billing confirmation, which only a test's own call gives.
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Payment routes. A user can pay once a payment method is on file; each user has one payment
 * token per payment method, whose data is {@link #TOKEN_DATA_LENGTH} characters long so that a
 * point of sale can split it from the tip and colour the app appends to the QR code.
 * <p>
 * The payment method is the user's promoted card or verified carrier account: adding a card
 * promotes it, promoting another card moves the payment method to it, and deleting the promoted
 * card (or {@code DELETE v15/payment_method}) leaves the user without one. A carrier account goes
 * from {@code identifying} (its EV URL names the phone) to {@code verifying} (the app sent the
 * carrier and number the EV URL gave) to {@code verified}, which only
 * {@code POST sprint/verifications/<mobile device number>} gives; until then polling it answers
 * 202.
 */
final class PaymentRoutes implements ApiStandIn.Module {

    /** The length of a payment token's data. */
    static final int TOKEN_DATA_LENGTH = 24;

    private static final String ALPHABET = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final SecureRandom random = new SecureRandom();
    private final Map<Long, JsonObject> paymentMethods = new HashMap<>();
    private final Map<Long, JsonObject> paymentTokens = new HashMap<>();
    private final Map<String, Long> usersByTokenData = new HashMap<>();
    /** Cards per user, in the order they were added. */
    private final Map<Long, List<JsonObject>> cards = new HashMap<>();
    /** Carrier accounts by id; each holds its user and state besides its public fields. */
    private final Map<Long, JsonObject> carrierAccounts = new HashMap<>();
    /** The payment preference type each user chose. */
    private final Map<Long, String> preferences = new HashMap<>();
    /** Gift card orders per user. */
    private final Map<Long, List<JsonObject>> giftCardOrders = new HashMap<>();
    private final Set<String> debitBins = new HashSet<>();
    private final Set<String> declinedNumbers = new HashSet<>();
    private final Set<Long> giftCardMerchantIds = new HashSet<>();
    private JsonObject paymentOptions;
    private JsonObject carrier;
    private JsonObject giftCards;
    private ApiStandIn api;

    @Override
    public void register(final ApiStandIn api, final JsonObject seed) {
        this.api = api;
        final JsonObject data = seed.getAsJsonObject("payments");
        for (final JsonElement bin : data.getAsJsonArray("debit_bins")) {
            debitBins.add(bin.getAsString());
        }
        for (final JsonElement number : data.getAsJsonArray("declined_card_numbers")) {
            declinedNumbers.add(number.getAsString());
        }
        paymentOptions = data.getAsJsonObject("payment_options");
        carrier = data.getAsJsonObject("carrier");
        giftCards = data.getAsJsonObject("gift_cards");
        for (final JsonElement app : seed.getAsJsonArray("white_label_apps")) {
            for (final JsonElement id : app.getAsJsonObject().getAsJsonArray("display_merchant_ids")) {
                giftCardMerchantIds.add(id.getAsLong());
            }
        }

        api.route("GET", "v15/payment_token", this::getPaymentToken);
        api.route("GET", "v15/payment_method", this::getPaymentMethodRoute);
        api.route("DELETE", "v15/payment_method", this::deletePaymentMethod);
        api.route("POST", "v14/credit_cards", this::postCreditCard);
        api.route("GET", "v14/credit_cards", this::getCreditCards);
        api.route("PUT", "v14/credit_cards/(\\d+)", this::putCreditCard);
        api.route("DELETE", "v14/credit_cards/(\\d+)", this::deleteCreditCard);
        api.route("GET", "v15/payment_options_summary", this::getPaymentOptionsSummary);
        api.route("PUT", "v15/apps/payment_preference", this::putPaymentPreference);
        api.route("POST", "v15/carrier_accounts", this::postCarrierAccount);
        api.route("GET", "v15/carrier_accounts/(\\d+)", this::getCarrierAccount);
        api.route("PUT", "v15/carrier_accounts/(\\d+)", this::putCarrierAccount);
        api.route("GET", "sprint/ev/([A-Za-z0-9]+)", this::getCarrierIdentity);
        api.route("POST", "sprint/verifications/(\\d+)", this::postCarrierVerification);
        api.route("POST", "v15/merchants/(\\d+)/gift_card_value_orders", this::postGiftCardOrder);
    }

    /**
     * Puts a payment method on file for a user; a new payment token goes with it.
     *
     * @param userId the user.
     * @param paymentMethod the payment method ({@code type}, {@code description}, {@code metadata}).
     */
    synchronized void setPaymentMethod(final long userId, final JsonObject paymentMethod) {
        paymentMethods.put(userId, paymentMethod);
        dropPaymentToken(userId);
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

    private void dropPaymentToken(final long userId) {
        final JsonObject old = paymentTokens.remove(userId);
        if (old != null) {
            usersByTokenData.remove(old.get("data").getAsString());
        }
    }

    private void removePaymentMethod(final long userId) {
        paymentMethods.remove(userId);
        dropPaymentToken(userId);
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

    private synchronized ApiStandIn.Reply getPaymentMethodRoute(final ApiStandIn.Call call) {
        final JsonObject user = api.userOf(call);
        if (user == null) {
            return ApiStandIn.Reply.loginRequired();
        }
        final long userId = user.get("id").getAsLong();
        final JsonObject method = paymentMethods.get(userId);
        if (method == null) {
            return ApiStandIn.Reply.error(404, "not_found", "No payment method is on file.");
        }
        // The payment method carries the terms of the payment preference it is used with.
        final JsonObject reply = method.deepCopy();
        final String preference = preferenceOf(userId);
        reply.addProperty("payment_preference_type", preference);
        if ("monthly_billing".equals(preference)) {
            reply.add("monthly_billing_day", paymentOptions.get("monthly_billing_day"));
            reply.add("monthly_transaction_limit_amount",
                    paymentOptions.get("max_credit_limit_amount"));
        } else if ("preload".equals(preference)) {
            reply.add("preload_value_amount", paymentOptions.get("preload_value_amount"));
            reply.add("preload_reload_threshold_amount",
                    paymentOptions.get("preload_reload_threshold_amount"));
        }
        return ApiStandIn.Reply.ok(ApiStandIn.wrap("payment_method", reply));
    }

    private synchronized ApiStandIn.Reply deletePaymentMethod(final ApiStandIn.Call call) {
        final JsonObject user = api.userOf(call);
        if (user == null) {
            return ApiStandIn.Reply.loginRequired();
        }
        final long userId = user.get("id").getAsLong();
        if (!paymentMethods.containsKey(userId)) {
            return ApiStandIn.Reply.error(404, "not_found", "No payment method is on file.");
        }
        // The card or carrier account behind the payment method goes with it.
        cardsOf(userId).removeIf(card -> card.get("promoted").getAsBoolean());
        carrierAccounts.values().removeIf(account -> account.get("user_id").getAsLong() == userId);
        removePaymentMethod(userId);
        return new ApiStandIn.Reply(204, null);
    }

    private synchronized ApiStandIn.Reply postCreditCard(final ApiStandIn.Call call)
            throws java.io.IOException {
        final JsonObject user = api.userOf(call);
        if (user == null) {
            return ApiStandIn.Reply.loginRequired();
        }
        final JsonObject body = call.body();
        if (body == null || !body.has("credit_card")) {
            return ApiStandIn.Reply.error(422, "invalid", "A credit_card is required.");
        }
        final JsonObject request = body.getAsJsonObject("credit_card");
        final String number = ApiStandIn.string(request, "number");
        final String cvv = ApiStandIn.string(request, "cvv");
        final String postalCode = ApiStandIn.string(request, "postal_code");
        if (number == null || !number.matches("[0-9]{12,19}") || !passesLuhn(number)) {
            return ApiStandIn.Reply.error(422, "invalid_number", "The card number is not valid.");
        }
        if (!request.has("expiration_month") || !request.has("expiration_year")) {
            return ApiStandIn.Reply.error(422, "invalid_expiration",
                    "The expiration date is required.");
        }
        final int month = request.get("expiration_month").getAsInt();
        final int year = request.get("expiration_year").getAsInt();
        final Calendar now = Calendar.getInstance();
        if (month < 1 || month > 12 || year < now.get(Calendar.YEAR)
                || (year == now.get(Calendar.YEAR) && month < now.get(Calendar.MONTH) + 1)) {
            return ApiStandIn.Reply.error(422, "card_expired", "The card has expired.");
        }
        if (cvv == null || !cvv.matches("[0-9]{3,4}")) {
            return ApiStandIn.Reply.error(422, "invalid_cvv", "The security code is not valid.");
        }
        if (postalCode == null || postalCode.trim().isEmpty()) {
            return ApiStandIn.Reply.error(422, "invalid_postal_code", "The ZIP code is required.");
        }
        if (declinedNumbers.contains(number)) {
            return ApiStandIn.Reply.error(422, "card_declined", "The card was declined.");
        }

        final long userId = user.get("id").getAsLong();
        final String issuer = issuerOf(number);
        final String last4 = number.substring(number.length() - 4);
        final JsonObject card = new JsonObject();
        card.addProperty("id", api.newId());
        card.addProperty("bin", number.substring(0, 6));
        card.addProperty("debit", debitBins.contains(number.substring(0, 6)));
        card.addProperty("description", issuer + " ending in " + last4);
        card.addProperty("expiration_month", month);
        card.addProperty("expiration_year", year);
        card.addProperty("last_4", last4);
        card.addProperty("promoted", true);
        card.addProperty("type", issuer);
        // A new card becomes the payment card.
        for (final JsonObject other : cardsOf(userId)) {
            other.addProperty("promoted", false);
        }
        cardsOf(userId).add(card);
        carrierAccounts.values().removeIf(account -> account.get("user_id").getAsLong() == userId);
        setPaymentMethod(userId, cardPaymentMethod(card));
        return new ApiStandIn.Reply(201, ApiStandIn.wrap("credit_card", card));
    }

    private synchronized ApiStandIn.Reply getCreditCards(final ApiStandIn.Call call) {
        final JsonObject user = api.userOf(call);
        if (user == null) {
            return ApiStandIn.Reply.loginRequired();
        }
        final JsonArray list = new JsonArray();
        for (final JsonObject card : cardsOf(user.get("id").getAsLong())) {
            list.add(ApiStandIn.wrap("credit_card", card));
        }
        return ApiStandIn.Reply.ok(list);
    }

    private synchronized ApiStandIn.Reply putCreditCard(final ApiStandIn.Call call) {
        final JsonObject user = api.userOf(call);
        if (user == null) {
            return ApiStandIn.Reply.loginRequired();
        }
        final long userId = user.get("id").getAsLong();
        final JsonObject card = findCard(userId, Long.parseLong(call.group(1)));
        if (card == null) {
            return ApiStandIn.Reply.error(404, "not_found", "No such card.");
        }
        for (final JsonObject other : cardsOf(userId)) {
            other.addProperty("promoted", other == card);
        }
        carrierAccounts.values().removeIf(account -> account.get("user_id").getAsLong() == userId);
        setPaymentMethod(userId, cardPaymentMethod(card));
        return ApiStandIn.Reply.ok(ApiStandIn.wrap("credit_card", card));
    }

    private synchronized ApiStandIn.Reply deleteCreditCard(final ApiStandIn.Call call) {
        final JsonObject user = api.userOf(call);
        if (user == null) {
            return ApiStandIn.Reply.loginRequired();
        }
        final long userId = user.get("id").getAsLong();
        final JsonObject card = findCard(userId, Long.parseLong(call.group(1)));
        if (card == null) {
            return ApiStandIn.Reply.error(404, "not_found", "No such card.");
        }
        cardsOf(userId).remove(card);
        if (card.get("promoted").getAsBoolean()) {
            removePaymentMethod(userId);
        }
        return new ApiStandIn.Reply(204, null);
    }

    private synchronized ApiStandIn.Reply getPaymentOptionsSummary(final ApiStandIn.Call call) {
        if (api.userOf(call) == null) {
            return ApiStandIn.Reply.loginRequired();
        }
        return ApiStandIn.Reply.ok(ApiStandIn.wrap("payment_options_summary", paymentOptions));
    }

    private synchronized ApiStandIn.Reply putPaymentPreference(final ApiStandIn.Call call)
            throws java.io.IOException {
        final JsonObject user = api.userOf(call);
        if (user == null) {
            return ApiStandIn.Reply.loginRequired();
        }
        final JsonObject body = call.body();
        if (body == null || !body.has("payment_preference")) {
            return ApiStandIn.Reply.error(422, "invalid", "A payment_preference is required.");
        }
        final JsonElement preload = body.getAsJsonObject("payment_preference").get("preload");
        final boolean wantsPreload = preload != null && !preload.isJsonNull() && preload.getAsBoolean();
        // The app only says whether to preload; otherwise the app's other option applies.
        String chosen = null;
        for (final JsonElement option : paymentOptions.getAsJsonArray("options")) {
            if ("preload".equals(option.getAsString()) == wantsPreload && chosen == null) {
                chosen = option.getAsString();
            }
        }
        if (chosen == null) {
            return ApiStandIn.Reply.error(422, "invalid_preference",
                    "That payment preference is not offered.");
        }
        final long userId = user.get("id").getAsLong();
        preferences.put(userId, chosen);
        final JsonObject preference = new JsonObject();
        preference.addProperty("preload", wantsPreload);
        preference.add("preload_value_amount",
                wantsPreload ? paymentOptions.get("preload_value_amount") : null);
        return ApiStandIn.Reply.ok(ApiStandIn.wrap("payment_preference", preference));
    }

    private synchronized ApiStandIn.Reply postCarrierAccount(final ApiStandIn.Call call) {
        final JsonObject user = api.userOf(call);
        if (user == null) {
            return ApiStandIn.Reply.loginRequired();
        }
        final JsonObject account = new JsonObject();
        account.addProperty("id", api.newId());
        account.addProperty("user_id", user.get("id").getAsLong());
        account.addProperty("state", "identifying");
        final StringBuilder key = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            key.append(ALPHABET.charAt(random.nextInt(ALPHABET.length())));
        }
        account.addProperty("ev_key", key.toString());
        final String host = call.exchange.getRequestHeaders().getFirst("Host");
        account.addProperty("ev_url", "http://" + host + "/sprint/ev/" + key);
        carrierAccounts.put(account.get("id").getAsLong(), account);
        return new ApiStandIn.Reply(201, carrierAccountReply(account));
    }

    private synchronized ApiStandIn.Reply getCarrierAccount(final ApiStandIn.Call call) {
        final JsonObject user = api.userOf(call);
        if (user == null) {
            return ApiStandIn.Reply.loginRequired();
        }
        final JsonObject account = carrierAccountOf(user, call.group(1));
        if (account == null) {
            return ApiStandIn.Reply.error(404, "not_found", "No such carrier account.");
        }
        // The carrier has not confirmed the account yet: still processing.
        final int status = "verifying".equals(ApiStandIn.string(account, "state")) ? 202 : 200;
        return new ApiStandIn.Reply(status, carrierAccountReply(account));
    }

    private synchronized ApiStandIn.Reply putCarrierAccount(final ApiStandIn.Call call)
            throws java.io.IOException {
        final JsonObject user = api.userOf(call);
        if (user == null) {
            return ApiStandIn.Reply.loginRequired();
        }
        final JsonObject account = carrierAccountOf(user, call.group(1));
        if (account == null) {
            return ApiStandIn.Reply.error(404, "not_found", "No such carrier account.");
        }
        final JsonObject body = call.body();
        final JsonObject request = body == null || !body.has("carrier_account") ? new JsonObject()
                : body.getAsJsonObject("carrier_account");
        // Only the carrier and number the carrier's EV URL gave for this account are accepted.
        if (!"identified".equals(ApiStandIn.string(account, "state"))
                || !carrier.get("name").getAsString().equals(ApiStandIn.string(request, "carrier"))
                || !ApiStandIn.string(account, "mobile_device_number").equals(
                        ApiStandIn.string(request, "mobile_device_number"))) {
            return ApiStandIn.Reply.error(422, "carrier_account_invalid",
                    "The carrier could not identify this phone.");
        }
        account.addProperty("state", "verifying");
        return ApiStandIn.Reply.ok(carrierAccountReply(account));
    }

    /**
     * The carrier's identity service: names the phone that opens the EV URL over the carrier's
     * mobile network (here always the seed's phone).
     */
    private synchronized ApiStandIn.Reply getCarrierIdentity(final ApiStandIn.Call call) {
        JsonObject account = null;
        for (final JsonObject candidate : carrierAccounts.values()) {
            if (call.group(1).equals(ApiStandIn.string(candidate, "ev_key"))) {
                account = candidate;
            }
        }
        if (account == null) {
            return ApiStandIn.Reply.error(404, "not_found", "Unknown EV URL.");
        }
        if ("identifying".equals(ApiStandIn.string(account, "state"))) {
            account.addProperty("state", "identified");
            account.add("mobile_device_number", carrier.get("mobile_device_number"));
        }
        final JsonObject identity = new JsonObject();
        identity.add("carrier", carrier.get("name"));
        identity.add("mobile_device_number", account.get("mobile_device_number"));
        return ApiStandIn.Reply.ok(identity);
    }

    /**
     * The carrier's billing confirmation for the phone number of the path, which verifies the
     * carrier account awaiting it; made only by a test's own call.
     */
    private synchronized ApiStandIn.Reply postCarrierVerification(final ApiStandIn.Call call) {
        JsonObject account = null;
        for (final JsonObject candidate : carrierAccounts.values()) {
            if ("verifying".equals(ApiStandIn.string(candidate, "state"))
                    && call.group(1).equals(ApiStandIn.string(candidate, "mobile_device_number"))) {
                account = candidate;
            }
        }
        if (account == null) {
            return ApiStandIn.Reply.error(404, "not_found", "No carrier account awaits verification.");
        }
        account.addProperty("state", "verified");
        final long userId = account.get("user_id").getAsLong();
        for (final JsonObject card : cardsOf(userId)) {
            card.addProperty("promoted", false);
        }
        final String number = ApiStandIn.string(account, "mobile_device_number");
        final JsonObject metadata = new JsonObject();
        metadata.add("carrier", carrier.get("name"));
        metadata.addProperty("last_4", number.substring(number.length() - 4));
        final JsonObject method = new JsonObject();
        method.addProperty("type", "carrier");
        method.addProperty("description", carrier.get("display_name").getAsString()
                + " phone ending in " + number.substring(number.length() - 4));
        method.add("metadata", metadata);
        setPaymentMethod(userId, method);
        return ApiStandIn.Reply.ok(carrierAccountReply(account));
    }

    private synchronized ApiStandIn.Reply postGiftCardOrder(final ApiStandIn.Call call)
            throws java.io.IOException {
        final JsonObject user = api.userOf(call);
        if (user == null) {
            return ApiStandIn.Reply.loginRequired();
        }
        final long merchantId = Long.parseLong(call.group(1));
        if (!giftCardMerchantIds.contains(merchantId)) {
            return ApiStandIn.Reply.error(404, "not_found", "This merchant sells no gift cards.");
        }
        final long userId = user.get("id").getAsLong();
        if (!paymentMethods.containsKey(userId)) {
            return ApiStandIn.Reply.error(422, "no_credit_card",
                    "Add a payment method to order a gift card.");
        }
        final JsonObject body = call.body();
        if (body == null || !body.has("gift_card_value_order")) {
            return ApiStandIn.Reply.error(422, "invalid", "A gift_card_value_order is required.");
        }
        final JsonObject request = body.getAsJsonObject("gift_card_value_order");
        final JsonElement amount = request.get("value_amount");
        if (amount == null || amount.isJsonNull()
                || amount.getAsLong() < giftCards.get("minimum_value_amount").getAsLong()
                || amount.getAsLong() > giftCards.get("maximum_value_amount").getAsLong()) {
            return ApiStandIn.Reply.error(422, "invalid_value", "That gift card value is not offered.");
        }
        final String email = ApiStandIn.string(request, "recipient_email");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return ApiStandIn.Reply.error(422, "invalid_email",
                    "The recipient's e-mail address is not valid.");
        }
        final JsonObject order = new JsonObject();
        order.addProperty("id", api.newId());
        order.addProperty("merchant_id", merchantId);
        order.addProperty("value_amount", amount.getAsLong());
        order.addProperty("recipient_email", email);
        order.add("recipient_name", request.get("recipient_name"));
        order.add("recipient_message", request.get("recipient_message"));
        order.add("payment_method", paymentMethods.get(userId).get("description"));
        giftCardOrders.computeIfAbsent(userId, id -> new ArrayList<>()).add(order);
        return new ApiStandIn.Reply(201, ApiStandIn.wrap("gift_card_value_order", order));
    }

    private List<JsonObject> cardsOf(final long userId) {
        return cards.computeIfAbsent(userId, id -> new ArrayList<>());
    }

    private JsonObject findCard(final long userId, final long cardId) {
        for (final JsonObject card : cardsOf(userId)) {
            if (card.get("id").getAsLong() == cardId) {
                return card;
            }
        }
        return null;
    }

    private JsonObject carrierAccountOf(final JsonObject user, final String id) {
        final JsonObject account = carrierAccounts.get(Long.parseLong(id));
        return account == null || !account.get("user_id").equals(user.get("id")) ? null : account;
    }

    private static JsonObject carrierAccountReply(final JsonObject account) {
        final JsonObject reply = new JsonObject();
        reply.add("id", account.get("id"));
        // The EV URL is only offered while the carrier has yet to name the phone.
        final String state = ApiStandIn.string(account, "state");
        reply.add("ev_url", "identifying".equals(state) || "identified".equals(state)
                ? account.get("ev_url") : null);
        return ApiStandIn.wrap("carrier_account", reply);
    }

    private String preferenceOf(final long userId) {
        final String chosen = preferences.get(userId);
        return chosen != null ? chosen
                : paymentOptions.getAsJsonArray("options").get(0).getAsString();
    }

    private static JsonObject cardPaymentMethod(final JsonObject card) {
        final JsonObject metadata = new JsonObject();
        metadata.add("expiration_month", card.get("expiration_month"));
        metadata.add("expiration_year", card.get("expiration_year"));
        metadata.add("issuer", card.get("type"));
        metadata.add("last_4", card.get("last_4"));
        final JsonObject method = new JsonObject();
        method.addProperty("type", card.get("debit").getAsBoolean() ? "debit_card" : "credit_card");
        method.add("description", card.get("description"));
        method.add("metadata", metadata);
        return method;
    }

    private static String issuerOf(final String number) {
        final int two = Integer.parseInt(number.substring(0, 2));
        final int four = Integer.parseInt(number.substring(0, 4));
        if (number.startsWith("4")) {
            return "Visa";
        } else if ((two >= 51 && two <= 55) || (four >= 2221 && four <= 2720)) {
            return "MasterCard";
        } else if (two == 34 || two == 37) {
            return "American Express";
        } else if (four == 6011 || two == 65) {
            return "Discover";
        }
        return "Card";
    }

    private static boolean passesLuhn(final String number) {
        int sum = 0;
        boolean doubled = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int digit = number.charAt(i) - '0';
            if (doubled) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }
}
