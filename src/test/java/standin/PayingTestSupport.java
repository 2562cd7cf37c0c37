package standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.meldelia.levelup.core.service.ContentProviderService;
import com.meldelia.levelup.core.storage.provider.LevelUpDatabaseHelper;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.api.ApiStandIn;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

/**
 * What the paying tests share: calls a test makes to the API stand-in itself, as another device
 * of the user or as the carrier would, and the batched writes to the app's data store, which the
 * app hands to {@link ContentProviderService} and which Robolectric does not run by itself.
 */
public final class PayingTestSupport {

    /** A card number that passes the card checks. */
    public static final String CARD_NUMBER = "4111111111111111";

    private PayingTestSupport() {
    }

    /**
     * The app keeps one database helper per process, so rows, and the work of activities that an
     * earlier test left running, would reach the next test's data store. This rule makes each
     * test open a database of its own, as on a newly installed device.
     *
     * @return the rule.
     */
    public static TestRule freshDatabase() {
        return new ExternalResource() {
            @Override
            protected void before() throws Exception {
                forgetDatabaseHelper();
            }

            @Override
            protected void after() {
                try {
                    forgetDatabaseHelper();
                } catch (final ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }

    private static void forgetDatabaseHelper() throws ReflectiveOperationException {
        final Field instance = LevelUpDatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Runs the batches of provider writes that the app has handed to
     * {@link ContentProviderService} so far, as the system would run the started service. Other
     * started services are dropped.
     */
    public static void runProviderBatches() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (ContentProviderService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildIntentService(ContentProviderService.class, intent).create()
                        .handleIntent();
            }
        }
    }

    /**
     * Like {@link AppTestSupport#await(Supplier)}, running the provider batches on every round.
     *
     * @param result what to wait for.
     * @param <T> its type.
     * @return the value, or null when the time ran out.
     * @throws InterruptedException when interrupted.
     */
    public static <T> T await(final Supplier<T> result) throws InterruptedException {
        return AppTestSupport.await(() -> {
            runProviderBatches();
            return result.get();
        });
    }

    /**
     * @param api the running stand-in.
     * @param email a user signed in with {@link AppTestSupport#signIn}.
     * @return a new access token of the user.
     */
    public static String accessToken(final ApiStandIn api, final String email) {
        return api.logIn(email, "secret-password");
    }

    /**
     * Adds a card for a user, as the user would on another device; it becomes the payment card.
     *
     * @param api the running stand-in.
     * @param email a user signed in with {@link AppTestSupport#signIn}.
     * @param number the card number.
     * @return the card.
     * @throws IOException when the stand-in cannot be reached.
     */
    public static JsonObject addCard(final ApiStandIn api, final String email, final String number)
            throws IOException {
        final JsonObject card = new JsonObject();
        card.addProperty("number", number);
        card.addProperty("expiration_month", 12);
        card.addProperty("expiration_year", java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 2);
        card.addProperty("cvv", "123");
        card.addProperty("postal_code", "02110");
        final JsonObject body = new JsonObject();
        body.add("credit_card", card);
        return call("POST", "v14/credit_cards", accessToken(api, email), body).getAsJsonObject()
                .getAsJsonObject("credit_card");
    }

    /**
     * Calls the stand-in.
     *
     * @param method the HTTP method.
     * @param path the path below the base URL.
     * @param token an access token, or null.
     * @param body the JSON body, or null.
     * @return the JSON answer, or null when it has none.
     * @throws IOException when the stand-in cannot be reached or answers with an error.
     */
    public static JsonElement call(final String method, final String path, final String token,
            final JsonObject body) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(
                "http://127.0.0.1:" + ApiStandIn.DEFAULT_PORT + "/" + path).openConnection();
        connection.setRequestMethod(method);
        if (token != null) {
            connection.setRequestProperty("Authorization", "token " + token);
        }
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        final int status = connection.getResponseCode();
        if (status >= 400) {
            throw new IOException(method + " " + path + ": " + status);
        }
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            in.transferTo(bytes);
        }
        final String text = bytes.toString(StandardCharsets.UTF_8);
        return text.isEmpty() ? null : JsonParser.parseString(text);
    }
}
