package com.meldelia.levelup.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.meldelia.levelup.core.storage.provider.ScansTable;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.core.util.intent.IntentGuard;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.util.ActivityLauncher;
import com.meldelia.levelup.ui.util.IdGenerator;
import com.meldelia.levelup.ui.util.IntentFactory;

/**
 * Routes LevelUp deep links to the screen that handles their host.
 */
public final class DeepLinkFragment extends AbstractContentFragment {
    /**
     * Loader ID for the cursor loader that is started in onActivityCreated(Bundle).
     */
    static final int loaderId = IdGenerator.nextId();
    /**
     * Router for the deep link hosts, created in {@link #onCreate(Bundle)}.
     */
    DeepLinkRouter linkRouter;

    /**
     * Stores the link from the intent and opens the claim screen, if the intent has data.
     */
    static void saveLinkAndStartClaim(final Activity activity, final Intent intent) {
        final String dataString = intent.getDataString();
        // An intent with no data is ignored, and nothing is stored or started.
        if (!TextUtils.isEmpty(dataString)) {
            // The link is written to the claim link provider first, so the claim screen can read
            // it once it opens.
            activity.getContentResolver()
                    .insert(ScansTable.getContentUri(activity),
                            ScansTable.toContentValues(
                                    FormatUtils.checkNotNull(dataString)));
            ActivityLauncher.start(activity,
                    IntentFactory.createIntent(activity, R.string.levelup_activity_claim));
        }
    }

    /**
     * Routes the activity's intent and finishes the activity.
     */
    static void routeIntent(final DeepLinkFragment fragment) {
        // Needs the fragment to be attached, because getActivity() returns the host activity.
        final Activity activity = FormatUtils.checkNotNull(fragment.getActivity());
        final Intent intent = FormatUtils.checkNotNull(activity.getIntent());
        // The intent is prepared before the router reads its host.
        IntentGuard.isRejected(intent);
        fragment.linkRouter.dispatch(intent);
        // The activity is only a routing stop, so it closes after handing the link on.
        activity.finish();
    }

    /**
     * Tells the user to log in, opens the code screen and finishes the activity.
     */
    static void showLoginRequired(final DeepLinkFragment fragment) {
        final Activity activity = FormatUtils.checkNotNull(fragment.getActivity());
        Toast.makeText(activity, fragment.getString(R.string.levelup_app_link_login_required),
                Toast.LENGTH_LONG).show();
        ActivityLauncher.start(activity,
                IntentFactory.createIntent(activity, R.string.levelup_activity_code_screen));
        activity.finish();
    }

    /**
     * @return true if the host of {@code data} is one of the hosts this fragment routes.
     */
    public static boolean isLevelUpUri(final Context context, final Uri data) {
        final String host = DeepLinkRouter.extractHost(data);

        // These four hosts must match the handlers registered in onCreate(Bundle); a host listed
        // here but not registered there would be accepted but not routed.
        return context.getString(R.string.levelup_app_url_host_campaign_lowercase).equals(host)
                || context.getString(R.string.levelup_app_url_host_gift_card_order).equals(host)
                || context.getString(R.string.levelup_app_url_host_pay).equals(host)
                || context.getString(R.string.levelup_app_url_host_refer_a_friend).equals(host);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is used so the router does not hold on to the activity.
        linkRouter = new DeepLinkRouter(getActivity().getApplicationContext());
        linkRouter.registerHandler(R.string.levelup_app_url_host_campaign_lowercase,
                new DeepLinkMainHandler(this));
        linkRouter.registerHandler(R.string.levelup_app_url_host_gift_card_order,
                new DeepLinkGiftCardHandler(this));
        linkRouter.registerHandler(R.string.levelup_app_url_host_pay,
                new DeepLinkCodeScreenHandler(this));
        linkRouter.registerHandler(R.string.levelup_app_url_host_refer_a_friend,
                new DeepLinkReferFriendHandler(this));
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return FormatUtils.checkNotNull(inflater.inflate(R.layout.levelup_fragment_deep_link,
                container, false));
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This screen only routes, so its content stays hidden.
        setContentVisible(false);
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getLoaderManager().initLoader(loaderId, null,
                new DeepLinkCursorLoaderCallbacks(this));
    }
}
