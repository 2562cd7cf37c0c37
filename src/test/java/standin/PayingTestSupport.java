package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.levelup.whitelabel.app.LaunchActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meldelia.levelup.core.service.ContentProviderService;
import com.meldelia.levelup.core.storage.provider.LevelUpDatabaseHelper;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.activity.LevelUpCodeActivity;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;

import standin.api.ApiStandIn;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * What the paying tests share: the code screen as the launcher opens it, calls a test makes to
 * the API stand-in itself (as another device of the user, or as the carrier), and the batched
 * writes the app hands to {@link ContentProviderService}, which Robolectric does not run.
 */
public final class PayingTestSupport {

    /** A card number that passes the card checks. */
    public static final String CARD_NUMBER = "4111111111111111";

    private PayingTestSupport() {
    }

    /**
     * @return a rule giving each test a database of its own, as on a new device: the app keeps
     *         one database helper per process, which earlier tests' activities still use.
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
        final java.lang.reflect.Field instance =
                LevelUpDatabaseHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** @return the code screen, opened from the launcher. */
    public static LevelUpCodeActivity openCodeScreen() {
        final LaunchActivity launcher =
                Robolectric.buildActivity(LaunchActivity.class).setup().get();
        final Intent code = shadowOf(launcher).getNextStartedActivity();
        // The launcher's start is also logged as a start for a result; drop it, so that a
        // test's wait for the code screen's own start for a result cannot return it.
        shadowOf(launcher).clearNextStartedActivities();
        return Robolectric.buildActivity(LevelUpCodeActivity.class, code).setup().get();
    }

    /**
     * @return the intent that tapping the drawer row of the fragment class {@code row} started.
     */
    public static Intent tapDrawerRow(final FragmentActivity activity, final Class<?> row) {
        for (final Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (row.isInstance(fragment)) {
                fragment.getView().performClick();
            }
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * @return the intent that tapping the drawer's screen row labelled {@code label} started.
     */
    public static Intent tapDrawerRow(final Activity activity, final String label) {
        shadowOf(activity).clearNextStartedActivities();
        final ListView rows = (ListView) activity.findViewById(R.id.levelup_navigation_drawer)
                .findViewById(android.R.id.list);
        for (int i = 0; i < rows.getCount(); i++) {
            final View row = rows.getAdapter().getView(i, null, rows);
            if (label.equals(((TextView) row.findViewById(android.R.id.text1)).getText()
                    .toString())) {
                rows.performItemClick(row, i, i);
            }
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Enters {@code text} in the field {@code id} of {@code activity}. */
    public static void type(final Activity activity, final int id, final String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** @return the texts of the shown text views in {@code view}, in layout order. */
    public static List<String> texts(final View view) {
        final List<String> texts = new ArrayList<>();
        if (view.isShown() && view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view.isShown() && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** @return a new access token of a user signed in with {@link AppTestSupport#signIn}. */
    public static String accessToken(final ApiStandIn api, final String email) {
        return api.logIn(email, "secret-password");
    }

    /** Adds a card, as the user would on another device; it becomes the payment card. */
    public static JsonObject addCard(final ApiStandIn api, final String email, final String number)
            throws IOException {
        final JsonObject card = new JsonObject();
        card.addProperty("number", number);
        card.addProperty("expiration_month", 12);
        card.addProperty("expiration_year", Calendar.getInstance().get(Calendar.YEAR) + 2);
        card.addProperty("cvv", "123");
        card.addProperty("postal_code", "02110");
        final JsonObject body = new JsonObject();
        body.add("credit_card", card);
        return call("POST", "v14/credit_cards", accessToken(api, email), body).getAsJsonObject()
                .getAsJsonObject("credit_card");
    }

    /** @return the number of the phone that the carrier stand-in identifies (seed data). */
    public static String carrierPhoneNumber() throws IOException {
        try (Reader reader = Files.newBufferedReader(ApiStandIn.SEED)) {
            return JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("payments")
                    .getAsJsonObject("carrier").get("mobile_device_number").getAsString();
        }
    }

    /** @return the HTTP status of the stand-in's answer to {@code method path}. */
    public static int status(final String method, final String path, final String token)
            throws IOException {
        return open(method, path, token, null).getResponseCode();
    }

    /** @return the stand-in's JSON answer to {@code method path}; an error status throws. */
    public static JsonElement call(final String method, final String path, final String token,
            final JsonObject body) throws IOException {
        final HttpURLConnection connection = open(method, path, token, body);
        if (connection.getResponseCode() >= 400) {
            throw new IOException(method + " " + path + ": " + connection.getResponseCode());
        }
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            in.transferTo(bytes);
        }
        final String text = bytes.toString(StandardCharsets.UTF_8);
        return text.isEmpty() ? null : JsonParser.parseString(text);
    }

    private static HttpURLConnection open(final String method, final String path,
            final String token, final JsonObject body) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(
                "http://127.0.0.1:" + ApiStandIn.DEFAULT_PORT + "/" + path).openConnection();
        connection.setRequestMethod(method);
        if (token != null) {
            connection.setRequestProperty("Authorization", "token " + token);
        }
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        return connection;
    }
}
