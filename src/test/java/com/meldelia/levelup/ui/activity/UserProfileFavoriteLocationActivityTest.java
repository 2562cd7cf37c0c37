package com.meldelia.levelup.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.DatePicker;

import com.google.gson.JsonObject;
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

/**
 * Job 13: the settings row opens the profile, where the user sets a date of birth, a gender and
 * a custom attribute and saves them.
 */
@RunWith(RobolectricTestRunner.class)
public final class UserProfileFavoriteLocationActivityTest {

    private static ApiStandIn api;

    @BeforeClass
    public static void startApi() throws Exception {
        api = AppTestSupport.startApi();
    }

    @AfterClass
    public static void stopApi() {
        api.stop();
    }

    @Before
    @After
    public void loggedOut() {
        AccountScreens.loggedOut();
    }

    @Test
    public void theUserSavesTheirProfile() throws Exception {
        final JsonObject user = AppTestSupport.signIn(api, "profile@example.com");
        final Intent intent = IntentFactory.createIntent(RuntimeEnvironment.getApplication(),
                R.string.levelup_activity_user_profile);
        final UserProfileFavoriteLocationActivity activity =
                AccountScreens.open(UserProfileFavoriteLocationActivity.class, intent);

        activity.findViewById(R.id.levelup_user_date_of_birth).performClick();
        final AlertDialog dateDialog = AppTestSupport.await(() -> showing());
        ((DatePicker) dateDialog.findViewById(R.id.levelup_date_picker)).updateDate(1990, 4, 17);
        dateDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.levelup_user_gender).performClick();
        final AlertDialog genderDialog = AppTestSupport.await(() -> showing());
        shadowOf(genderDialog).clickOnItem(0);

        ((CheckBox) activity.findViewById(R.id.custom_attributes_vegetarian)).setChecked(true);
        activity.findViewById(android.R.id.button1).performClick();

        assertNotNull(AppTestSupport.await(() -> activity.isFinishing() ? activity : null));
        assertEquals("female", user.get("gender").getAsString());
        assertEquals("1990-05-17", user.get("born_at").getAsString().substring(0, 10));
        assertEquals("1",
                user.getAsJsonObject("custom_attributes").get("vegetarian").getAsString());

        AccountScreens.runProviderWrites();
        try (Cursor cursor = activity.getContentResolver().query(
                UsersTable.getContentUri(activity), new String[] {"gender"}, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("female", cursor.getString(0));
        }
    }

    private static AlertDialog showing() {
        final AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        return latest != null && latest.isShowing() ? latest : null;
    }
}
