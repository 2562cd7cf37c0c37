package com.meldelia.levelup.ui.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.api.factory.CampaignRequestFactory;
import com.meldelia.levelup.core.storage.provider.CampaignsTable;
import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.IntegerResourceIds;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.fragment.AbstractUserInfoFragment;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;
import com.meldelia.levelup.ui.fragment.registration.AbstractRegistrationFragment;

import java.util.Locale;

/**
 * Activity that handles creating a user, logging in as an existing user, and
 * linking a payment type to the user.
 */
public class RegistrationFlowActivity extends NavigationActivity {
    /**
     * Key for saving whether the result should be set to
     * {@link Activity#RESULT_OK}.
     */
    private static final String resultOkKey = ClassKeyFactory.getStateKey(RegistrationFlowActivity.class,
            "mResultOk");

    /**
     * Whether the user has signed up, so that the result is
     * {@link Activity#RESULT_OK}.
     */
    boolean registrationComplete;

    /**
     * Restores the finished-sign-up state after recreation so the activity still returns
     * RESULT_OK, and adds the first screen only on a fresh start.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final int layoutId = LayoutIds.levelup_activity_registration_flow;

        setContentView(layoutId);

        // On a fresh start the registration screen is added without back stack, so it is the root
        // of the flow; after recreation the fragment manager restores the shown fragment itself,
        // and adding it again would stack a duplicate.
        if (null == savedInstanceState) {
            showFragment(this, createRegistrationFragment(), AbstractRegistrationFragment.class.getName(), false);
        } else {
            // setResult is not kept across recreation, so it is set again from the saved flag.
            if (savedInstanceState.getBoolean(resultOkKey)) {
                registrationComplete = true;
                setResult(Activity.RESULT_OK);
            }
        }
    }

    /**
     * Saves the flag that onCreate reads back to restore RESULT_OK.
     */
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(resultOkKey, registrationComplete);
    }

    /**
     * Starts a worker fragment that refreshes the assimilation campaign and
     * stores it.
     *
     * @param activity the activity to refresh the assimilation campaign from.
     */
    protected static void refreshAssimilationCampaign(final FragmentActivity activity) {
        // The campaign id comes from an integer resource; the same value is used for the request
        // and as the row key in the campaigns table.
        final int campaignId = activity.getResources().getInteger(
                IntegerResourceIds.levelup_assimilation_campaign_id);
        final CampaignRequestFactory requestFactory = new CampaignRequestFactory(activity, new AccessTokenCacheRetriever());
        final AbstractRequest request = requestFactory.create(campaignId);

        final RegistrationFlowActivity$RegisterFlowAssimilationCampaignRefreshCallback callback = new RegistrationFlowActivity$RegisterFlowAssimilationCampaignRefreshCallback();

        final Uri campaignUri = CampaignsTable.getUri(activity);
        // Selects the stored campaign row by its id column, for example "id = ?" with the argument
        // "42" when the resource holds 42.
        final String whereClause = String.format(Locale.US, "%s = ?", "id");
        final String[] selectionArgs = new String[] { Integer.toString(campaignId) };

        // The worker fragment is placed in the worker manager returned for this activity's
        // fragment manager.
        LevelUpWorkerFragment.startRequest(FormatUtils.checkNotNull(activity.getSupportFragmentManager()), request,
                callback, campaignUri, whereClause, selectionArgs);
    }

    /**
     * Show the fragment.
     *
     * @param activity the {@link RegistrationFlowActivity} showing the fragment.
     * @param fragment the {@link Fragment} to add.
     * @param fragmentName the name for the {@link Fragment} to add.
     * @param addToBackstack if the transaction should also be added to the
     *        backstack.
     */
    protected static void showFragment(final FragmentActivity activity, final Fragment fragment, final String fragmentName,
            final boolean addToBackstack) {
        // The cast throws ClassCastException unless the caller is a RegistrationFlowActivity.
        final RegistrationFlowActivity registrationFlowActivity = (RegistrationFlowActivity) activity;

        // A screen that is not added to the back stack first pops the whole back stack
        // (popBackStack(null, POP_BACK_STACK_INCLUSIVE)) before it replaces the content.
        if (!addToBackstack) {
            registrationFlowActivity.getSupportFragmentManager().popBackStack(null,
                    android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }

        final FragmentTransaction transaction = registrationFlowActivity.getSupportFragmentManager().beginTransaction();

        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // The screen goes into levelup_activity_content under the given tag, which other screens
        // later pass to findFragmentByTag.
        transaction.replace(ViewIds.levelup_activity_content, fragment, fragmentName);

        // Only screens added with back stack can be left with Back, and that returns to the
        // previous screen.
        if (addToBackstack) {
            transaction.addToBackStack((String) null);
        }

        transaction.commit();
    }

    /**
     * @return the fragment that starts the registration flow.
     */
    protected AbstractRegistrationFragment createRegistrationFragment() {
        return new RegistrationFlowActivity$RegistrationFragmentImpl();
    }

    /**
     * @return the fragment for the optional user information.
     */
    protected AbstractUserInfoFragment createUserInfoFragment() {
        return new RegistrationFlowActivity$UserInfoFragmentImpl();
    }
}
