/*
 * Robolectric tests drive UserProfileFavoriteLocationActivity end to end. The test signs in,
 * inserts two locations straight through the location content provider, and opens the profile
 * through IntentFactory. It sets a date in the date dialog, picks a gender, checks a custom
 * attribute, chooses a favorite in the location picker and saves with button1. It then checks the
 * saved user JSON and the stored users row, and reopens the profile to see the favorite shown and
 * checked. The showing, row and text helpers read dialogs and views, and AccountScreens.loggedOut
 * runs before and after each test.
 */
package com.meldelia.levelup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.meldelia.levelup.core.model.factory.json.LocationJsonFactory;
import com.meldelia.levelup.core.storage.provider.LocationColumns;
import com.meldelia.levelup.core.storage.provider.UsersTable;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.util.IntentFactory;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.AppTestSupport;
import standin.api.ApiStandIn;

import java.util.GregorianCalendar;

/**
 * The settings row opens the profile, where the user sets a date of birth, a gender, a
 * custom attribute and a favorite location and saves them; the profile shows them again.
 */
@RunWith(RobolectricTestRunner.class)
public final class UserProfileFavoriteLocationActivityTest {

    /**
     * Shared by all tests; started in startApi and stopped in stopApi.
     */
    private static ApiStandIn api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = AppTestSupport.startApi();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    /**
     * Runs both before and after each test, so no session carries over between tests.
     */
    @Before
    @After
    public void loggedOut() {
        AccountScreens.loggedOut();
    }

    @Test
    public void theUserSavesTheirProfile() throws Exception {
        // The assertions after saving read gender, born_at, custom_attributes and
        // favorite_location_id from this same object.
        final JsonObject user = AppTestSupport.signIn(api, "profile@example.com");
        // A location without a display name is left out of the favorite picker's rows.
        storeLocation(3998, "");
        // Of the two stored locations, only this named one can appear in the picker; id 3999 is
        // the value favorite_location_id is expected to hold after saving.
        storeLocation(3999, "Harbor Point");
        final Intent intent = IntentFactory.createIntent(RuntimeEnvironment.getApplication(),
                R.string.levelup_activity_user_profile);
        final UserProfileFavoriteLocationActivity activity =
                AccountScreens.open(UserProfileFavoriteLocationActivity.class, intent);

        activity.findViewById(R.id.levelup_user_date_of_birth).performClick();
        final AlertDialog dateDialog = AppTestSupport.await(() -> showing());
        ((DatePicker) dateDialog.findViewById(R.id.levelup_date_picker)).updateDate(1990, 4, 17);
        dateDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the positive button before the next field
        // is clicked.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.levelup_user_gender).performClick();
        final AlertDialog genderDialog = AppTestSupport.await(() -> showing());
        // Item 0 of the gender list is the one later expected to be saved as "female".
        shadowOf(genderDialog).clickOnItem(0);

        ((CheckBox) activity.findViewById(R.id.custom_attributes_vegetarian)).setChecked(true);

        // The picker lists the locations loaded when it opens.
        final AlertDialog favoriteDialog = AppTestSupport.await(() -> {
            // Each attempt clicks the field afresh and idles the looper, so the picker is rebuilt
            // from whatever locations have loaded by then.
            activity.findViewById(R.id.levelup_user_favorite_location).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            final AlertDialog shown = showing();
            // A picker shown before Harbor Point has loaded is dismissed, and null makes await try
            // again; the looper is idled so the dismissal takes effect before the next click.
            if (shown != null && row(shown, "Harbor Point") < 0) {
                shown.dismiss();
                shadowOf(Looper.getMainLooper()).idle();
                return null;
            }
            return shown;
        });
        // The row is found by its label rather than by a fixed position, because the unnamed
        // location is left out and would shift any assumed index.
        final int harborPoint = row(favoriteDialog, "Harbor Point");
        shadowOf(favoriteDialog).clickOnItem(harborPoint);
        assertEquals("Harbor Point", text(activity, R.id.levelup_user_favorite_location));
        // button1 saves the profile; the activity finishing is the sign that the save has
        // completed.
        activity.findViewById(android.R.id.button1).performClick();

        assertNotNull(AppTestSupport.await(() -> activity.isFinishing() ? activity : null));
        assertEquals("female", user.get("gender").getAsString());
        // substring(0, 10) keeps only the yyyy-MM-dd part of born_at, so any time or zone suffix
        // does not affect the check.
        assertEquals("1990-05-17", user.get("born_at").getAsString().substring(0, 10));
        // A checked box is expected to be stored as the string "1".
        assertEquals("1",
                user.getAsJsonObject("custom_attributes").get("vegetarian").getAsString());
        assertEquals(3999, user.get("favorite_location_id").getAsLong());

        // The pending provider writes run first, so the query below sees the saved gender.
        AccountScreens.runProviderWrites();
        try (Cursor cursor = activity.getContentResolver().query(
                UsersTable.getContentUri(activity), new String[] {"gender"}, null, null, null)) {
            // Only the first row of the users table is read.
            cursor.moveToFirst();
            assertEquals("female", cursor.getString(0));
        }

        // Opened again, the profile shows the saved favorite, checked in the picker.
        final UserProfileFavoriteLocationActivity again =
                AccountScreens.open(UserProfileFavoriteLocationActivity.class, intent);
        // The reopened screen may fill in the favorite later, so the test waits until the field
        // shows Harbor Point.
        assertNotNull(AppTestSupport.await(() -> "Harbor Point".equals(
                text(again, R.id.levelup_user_favorite_location)) ? again : null));
        again.findViewById(R.id.levelup_user_favorite_location).performClick();
        final AlertDialog checked = AppTestSupport.await(() -> showing());
        // The picker must open with Harbor Point's row checked, and that row is found by its label
        // just as when it was chosen.
        assertEquals(row(checked, "Harbor Point"), checked.getListView().getCheckedItemPosition());
    }

    /**
     * Assumes the view with this id is a TextView; any other view type fails with a
     * ClassCastException.
     */
    private static String text(final Activity activity, final int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Scans the dialog's list items in order and compares each with equals, so only items equal to
     * the label string match; it returns the first match, or -1 when none matches.
     */
    private static int row(final AlertDialog dialog, final String label) {
        final ListView rows = dialog.getListView();
        for (int i = 0; i < rows.getCount(); i++) {
            if (label.equals(rows.getItemAtPosition(i))) {
                return i;
            }
        }
        return -1;
    }

    /** Stores a location as a refresh to come would not purge it. */
    private static void storeLocation(final long id, final String name) {
        final Context context = RuntimeEnvironment.getApplication();
        // The JSON is parsed by LocationJsonFactory, converted to ContentValues together with a
        // timestamp, and inserted at the location content URI.
        context.getContentResolver().insert(LocationColumns.getContentUri(context),
                LocationColumns.toContentValues(new LocationJsonFactory().from("{\"location\":{"
                        + "\"id\":" + id + ",\"merchant_id\":201,\"name\":\"" + name + "\","
                        + "\"street_address\":\"\",\"latitude\":42.35,\"longitude\":-71.07,"
                        + "\"shown\":true,\"categories\":[]}}"),
                        new GregorianCalendar(2999, 0, 1).getTime()));
    }

    /**
     * Returns the latest AlertDialog only while it is still showing; otherwise it returns null, so
     * await keeps polling and a dialog that was already dismissed is never taken for the new one.
     */
    private static AlertDialog showing() {
        final AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        return latest != null && latest.isShowing() ? latest : null;
    }
}
