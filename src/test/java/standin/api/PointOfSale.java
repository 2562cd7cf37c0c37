package standin.api;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meldelia.levelup.core.model.qr.LevelUpCode;
import com.meldelia.levelup.core.model.tip.Tip;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * What the rewards tests need of a merchant: a card on the user's file, the payment code the app
 * shows, and a purchase rung up with it at the point of sale of the API stand-in.
 */
public final class PointOfSale {

    private PointOfSale() {
    }

    /**
     * Puts a card on file for a user, as adding a card leaves it.
     *
     * @param api the running stand-in.
     * @param userId the user.
     */
    public static void addCard(final ApiStandIn api, final long userId) {
        final JsonObject metadata = new JsonObject();
        // Every user gets the same fixed card, ending in 4242.
        metadata.addProperty("last_4", "4242");
        metadata.addProperty("issuer", "Visa");
        final JsonObject card = new JsonObject();
        card.addProperty("type", "credit_card");
        card.addProperty("description", "Visa ending in 4242");
        card.add("metadata", metadata);
        api.payments.setPaymentMethod(userId, card);
    }

    /**
     * @param accessToken the user's access token, as the app keeps it.
     * @param tip the tip the user chose.
     * @return the text of the QR code the code screen shows: the payment token of
     *         {@code GET v15/payment_token} encoded with the tip as the app encodes it.
     * @throws IOException when the stand-in cannot be reached.
     */
    public static String paymentCode(final String accessToken, final Tip<?> tip)
            throws IOException {
        // A plain GET with no status check, so an error answer throws IOException from
        // getInputStream.
        final HttpURLConnection connection = (HttpURLConnection) new URL(
                "http://127.0.0.1:" + ApiStandIn.DEFAULT_PORT + "/v15/payment_token")
                .openConnection();
        connection.setRequestProperty("Authorization", "token " + accessToken);
        try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(),
                StandardCharsets.UTF_8)) {
            final String data = JsonParser.parseReader(reader).getAsJsonObject()
                    .getAsJsonObject("payment_token").get("data").getAsString();
            // Encoded with the app's own LevelUpCode, so the text matches what the code screen
            // shows for the same token and tip.
            return LevelUpCode.encodeLevelUpCode(data, 0, tip);
        }
    }

    /**
     * Rings up a purchase with a payment code.
     *
     * @param api the running stand-in.
     * @param qrCode the text of the QR code.
     * @param spendAmount the amount spent before tip, in US cents.
     * @return the order, or null when the code is not a current payment token.
     */
    public static JsonObject purchase(final ApiStandIn api, final String qrCode,
            final long spendAmount) {
        return api.rewards.purchase(qrCode, spendAmount);
    }
}
