package com.meldelia.levelup.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.meldelia.levelup.core.model.Interstitial;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.request.factory.InterstitialRequestConfig;
import com.meldelia.levelup.core.net.request.factory.OrderRequestConfig;
import com.meldelia.levelup.core.net.request.factory.RequestConfig;
import com.meldelia.levelup.core.storage.provider.OrderColumns;
import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.fragment.AbstractReceiptFragment;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;

import java.util.Locale;

/**
 * Displays a user's receipt for an order.
 * <p />
 * Expects to be started with {@link #putOrderUuid(Intent, String)}. It is valid, however, to
 * provide the order UUID in the {@code
 * com.meldelia.levelup.push.intent.extra.NOTIFICATION_ORDER_UUID} intent extra. (The
 * {@link #orderUuidExtra} key takes precedence.)
 * <p />
 * If an {@link Interstitial} model object can be retrieved for the order, it is shown.
 */
public class ReceiptActivity extends NavigationActivity {

    /**
     * The extra containing the UUID of an order (a string).
     */
    private static final String orderUuidExtra = ClassKeyFactory.getKey(ReceiptActivity.class,
            "orderUuid");

    /**
     * Saved instance state key for {@link #callbackCount}.
     */
    static final String callbackCountKey = ClassKeyFactory.getStateKey(ReceiptActivity.class,
            "mCallbackCount");

    /**
     * Number of refresh callbacks counted by {@link #countCallbackReached}.
     */
    /* package */int callbackCount;

    /**
     * Hands the interstitial (or {@code null}) to the receipt fragment, if it is present.
     *
     * @param activity the activity
     * @param interstitial the interstitial, may be null
     */
    static void showInterstitial(final ReceiptActivity activity, final Interstitial interstitial) {
        // The fragment is looked up by the tag it was added under in onCreate, so the tag must
        // stay the class name of AbstractReceiptFragment.
        AbstractReceiptFragment fragment =
                (AbstractReceiptFragment) activity.getSupportFragmentManager().findFragmentByTag(
                        AbstractReceiptFragment.class.getName());
        // The fragment can be absent, for example when a callback arrives before it is added; then
        // the interstitial is dropped.
        if (null != fragment) {
            fragment.setInterstitial(interstitial);
        }
    }

    /**
     * Convenience function for getting the order UUID from the Intent.
     *
     * @param intent the Intent to inspect
     *
     * @return the order UUID
     */
    private static String getOrderUuid(final Intent intent) {
        String result = intent.getStringExtra(ReceiptActivity.orderUuidExtra);
        // The explicit extra wins; the push-notification extra is read only when the explicit one
        // is missing.
        if (null == result) {
            result = intent
                    .getStringExtra("com.meldelia.levelup.push.intent.extra.NOTIFICATION_ORDER_UUID");
        }
        return result;
    }

    /**
     * Starts loading the interstitial for an order.
     *
     * @param context the context
     * @param fragmentManager the fragment manager
     * @param orderUuid the order UUID
     */
    private static void loadInterstitial(final Context context,
            final android.support.v4.app.FragmentManager fragmentManager, final String orderUuid) {

        // Only the config's context and access token retriever are used; the path and method are
        // built here.
        RequestConfig requestConfig =
                new InterstitialRequestConfig(context, new AccessTokenCacheRetriever());

        // The path puts the UUID into "orders/%s/interstitial", so a UUID of "abc" requests
        // "orders/abc/interstitial" under API version "v15".
        LevelUpRequest interstitialRequest =
                new LevelUpRequest(requestConfig.context,
                        HttpMethod.GET,
                        "v15",
                        FormatUtils.format("orders/%s/interstitial", new Object[] {
                            orderUuid
                        }),
                        null,
                        null,
                        requestConfig.accessTokenRetriever);

        // No local content URI is passed, unlike the order request, so the interstitial is only
        // fetched from the network.
        LevelUpWorkerFragment.startRequest(fragmentManager,
                interstitialRequest, new ReceiptActivity$InterstitialRefreshCallback(interstitialRequest,
                        FormatUtils.tagFor(ReceiptActivity$InterstitialRefreshCallback.class)));
    }

    /**
     * Sets an intent extra that is queried for the Order's UUID.
     *
     * @param intent an intent being prepared to start this Activity
     * @param orderUuid the order UUID.
     */
    public static void putOrderUuid(final Intent intent, final String orderUuid) {
        intent.putExtra(orderUuidExtra, orderUuid);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.levelup_activity_receipt);

        setTitle(StringIds.levelup_title_receipt);

        // A missing intent fails here through checkNotNull; a missing UUID under both extras fails
        // just below.
        String orderUuid = ReceiptActivity.getOrderUuid(FormatUtils.checkNotNull(getIntent()));
        if (null == orderUuid) {
            throw new IllegalArgumentException(String.format(Locale.US,
                    "Extra %s or %s is required", ReceiptActivity.orderUuidExtra,
                    "com.meldelia.levelup.push.intent.extra.NOTIFICATION_ORDER_UUID"));
        }

        // Fragments and requests are set up only on first creation; after a restore, the fragment
        // manager brings them back and only the counter needs reading.
        if (null == savedInstanceState) {
            final ReceiptActivity$ReceiptFragment receiptFragment = new ReceiptActivity$ReceiptFragment();
            // The boolean records whether the UUID came from a push notification, judged only by
            // whether that extra is present.
            receiptFragment.setReceiptArguments(new Bundle(), orderUuid,
                    getIntent().hasExtra(
                            "com.meldelia.levelup.push.intent.extra.NOTIFICATION_ORDER_UUID"));
            // Adding under the AbstractReceiptFragment class name lets showInterstitial and
            // refreshInterstitial find the fragment later.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(ViewIds.levelup_activity_content, receiptFragment,
                            AbstractReceiptFragment.class.getName()).commit();

            Context applicationContext = getApplicationContext();
            android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();

            RequestConfig config =
                    new OrderRequestConfig(applicationContext, new AccessTokenCacheRetriever());

            LevelUpRequest orderRequest =
                    new LevelUpRequest(config.context, HttpMethod.GET, "v15", FormatUtils
                            .format("orders/%s", new Object[] {
                                orderUuid
                            }), null, null, config.accessTokenRetriever);

            // The selection "uuid = ?" with the UUID as argument points the worker at the locally
            // stored copy of this order.
            LevelUpWorkerFragment.startRequest(fragmentManager, orderRequest,
                    new ReceiptActivity$OrderRefreshCallback(orderRequest, FormatUtils
                            .tagFor(ReceiptActivity$OrderRefreshCallback.class)), OrderColumns
                            .getContentUri(applicationContext), String.format(Locale.US, "%s = ?",
                            "uuid"), new String[] {
                        orderUuid
            });

            // The UUID is read from the intent a second time; it was already checked above, so
            // checkNotNull cannot fail here.
            loadInterstitial(getApplicationContext(), getSupportFragmentManager(), FormatUtils
                    .checkNotNull(ReceiptActivity.getOrderUuid(FormatUtils.checkNotNull(getIntent()))));
        } else {
            // Default 0 covers a saved state that holds no count.
            callbackCount = savedInstanceState.getInt(callbackCountKey, 0);
        }
    }

    /**
     * Keeps the callback count across configuration changes.
     *
     * @param outState a container for the activity state
     */
    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // The count is kept across a rotation.
        outState.putInt(callbackCountKey, callbackCount);
    }

    /**
     * Reloads the interstitial unless its button is already visible.
     */
    @Override
    protected final void refreshInterstitial() {
        // The superclass runs first; this method only adds the interstitial reload.
        super.refreshInterstitial();

        final AbstractReceiptFragment fragment =
                (AbstractReceiptFragment) getSupportFragmentManager().findFragmentByTag(
                        AbstractReceiptFragment.class.getName());

        if (null == fragment) {
            return;
        }

        // This assumes the fragment's view exists; a fragment whose view has not been created yet
        // would make this null.
        final View view = fragment.getView();
        final boolean interstitialVisible =
                (((Button) view.findViewById(ViewIds.levelup_receipt_interstitial_button))
                        .getVisibility() == View.VISIBLE);

        // A visible button means an interstitial is already shown, so no request is made.
        if (!interstitialVisible) {
            loadInterstitial(getApplicationContext(), getSupportFragmentManager(), FormatUtils
                    .checkNotNull(ReceiptActivity.getOrderUuid(FormatUtils.checkNotNull(getIntent()))));
        }
    }

    /**
     * Used by the class's two callback classes; counts one more dispatched callback.
     *
     * @param activity the activity.
     * @return {@code true} once a callback has been counted
     */
    static boolean countCallbackReached(final android.support.v4.app.FragmentActivity activity) {

        // The cast fails for any activity other than ReceiptActivity; both callbacks are started
        // only from here.
        ReceiptActivity receiptActivity = (ReceiptActivity) activity;
        receiptActivity.callbackCount++;

        // The counter is shared by the order and interstitial callbacks and never resets; the
        // first failure already shows the retry dialog.
        return 1 <= receiptActivity.callbackCount;
    }
}
