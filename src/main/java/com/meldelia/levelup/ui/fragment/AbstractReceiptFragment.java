package com.meldelia.levelup.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.meldelia.levelup.core.model.Interstitial;
import com.meldelia.levelup.core.model.Loyalty;
import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.activity.InterstitialActivity;
import com.meldelia.levelup.ui.cursor.ImageLoaderFactory;
import com.meldelia.levelup.ui.cursor.callbacks.LoyaltyCallback;
import com.meldelia.levelup.ui.fragment.interstitial.InterstitialFragmentFactory;
import com.meldelia.levelup.ui.util.IdGenerator;
import com.meldelia.levelup.ui.util.IntentFactory;
import com.meldelia.levelup.ui.util.ResourceStrings;
import com.meldelia.levelup.ui.util.ViewFinder;
import com.meldelia.levelup.ui.view.LoyaltySectionView;

/**
 * A base class for a view to a post-checkin receipt with a possible marketing interstitial button.
 */
public abstract class AbstractReceiptFragment extends AbstractContentFragment
        implements LoyaltyCallback {

    /**
     * The loader id.
     */
    /* package */final static int INTERSTITIAL_LOADER_ID = IdGenerator.nextId();

    /* package */final static int SECONDARY_REQUEST_CODE = IdGenerator.nextId();

    /**
     * The order UUID key.
     */
    /* package */static final String KEY_ORDER_UUID =
            ClassKeyFactory.getKey(AbstractReceiptFragment.class, "mOrderUuid"); //$NON-NLS-1$

    /**
     * Whether the interstitial is required.
     */
    private static final String KEY_INTERSTITIAL_REQUIRED =
            ClassKeyFactory.getKey(AbstractReceiptFragment.class,
                    "interstitialRequired"); //$NON-NLS-1$

    /**
     * The interstitial key.
     */
    /* package */static final String KEY_INTERSTITIAL =
            ClassKeyFactory.getStateKey(AbstractReceiptFragment.class,
                    "mInterstitial"); //$NON-NLS-1$

    /**
     * Whether the interstitial was previously shown.
     */
    /* package */static final String KEY_INTERSTITIAL_ALREADY_SHOWN =
            ClassKeyFactory.getStateKey(AbstractReceiptFragment.class,
                    "mInterstitialAlreadyShown"); //$NON-NLS-1$

    /**
     * Sets the arguments for this fragment.
     * 
     * @param arguments the arguments
     * @param orderUuid the order UUID associated with this receipt.
     * @param interstitialRequired if loading the interstitial is required before content is
     *        rendered
     */
    public final void setReceiptArguments(final Bundle arguments,
            final String orderUuid, final boolean interstitialRequired) {
        // Both values go into the same Bundle instance handed to super.setArguments, and onAttach
        // later requires the order UUID to be present.
        super.setArguments(arguments);

        arguments.putString(KEY_ORDER_UUID, orderUuid);
        arguments.putBoolean(KEY_INTERSTITIAL_REQUIRED, interstitialRequired);
    }

    /**
     * The interstitial image loader.
     */
    /* package */com.android.volley.toolbox.ImageLoader imageLoader;

    /**
     * The interstitial.
     */
    /* package */Interstitial interstitial;

    /**
     * The order UUID of the user's order.
     */
    protected String orderUuid;

    /**
     * Whether the interstitial was previously shown.
     */
    /* package */boolean interstitialShown;

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);

        String value = null;

        // With no arguments, or no order UUID in them, value stays null and attaching fails with
        // IllegalArgumentException.
        if (getArguments() != null) {
            value = getArguments().getString(KEY_ORDER_UUID);
        }

        if (null == value) {
            throw new IllegalArgumentException("setArguments(android.os.Bundle, String, boolean) " //$NON-NLS-1$
                    + "must be called."); //$NON-NLS-1$
        }

        orderUuid = value;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When the interstitial is not required, the loader starts here; in required mode
        // setInterstitial starts it instead.
        if (!isInterstitialRequired()) {
            initInterstitialLoader();
        }

        imageLoader = ImageLoaderFactory.createImageLoader(FormatUtils.checkNotNull(getActivity()));
    }

    /**
     * Initializes the interstitial loader.
     */
    private void initInterstitialLoader() {
        getLoaderManager().initLoader(INTERSTITIAL_LOADER_ID, null,
                new ReceiptLoaderCallbacks(this));
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.levelup_fragment_receipt,
                container, false);
    }

    @Override
    public final void onViewCreated(final View view,
            final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Content stays hidden until showLoyalty makes it visible.
        setContentVisible(false);

        // The shown flag is restored before setInterstitial runs, so a required interstitial that
        // was already launched is not launched again.
        if (savedInstanceState != null) {
            interstitialShown = savedInstanceState.getBoolean(KEY_INTERSTITIAL_ALREADY_SHOWN);
            setInterstitial((Interstitial)
                    savedInstanceState.getParcelable(KEY_INTERSTITIAL));
        }
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // This may store null; on restore that null goes to setInterstitial, which then hides the
        // button.
        outState.putParcelable(KEY_INTERSTITIAL, interstitial);
        outState.putBoolean(KEY_INTERSTITIAL_ALREADY_SHOWN, interstitialShown);
    }

    /**
     * Sets the promotion. If this is the first load of the promotion and the 'require before
     * receipt' extra is {@code true}, then the promotion activity is launched.
     * 
     * @param pInterstitial the promotion
     */
    public final void setInterstitial(final Interstitial pInterstitial) {
        interstitial = pInterstitial;

        // In required mode the loader is started on every call, including when the interstitial is
        // null.
        if (isInterstitialRequired()) {
            initInterstitialLoader();
        }

        final Button button =
                (Button) getView().findViewById(ViewIds.levelup_receipt_interstitial_button);

        boolean shouldShowButton = false;

        // The button is shown only for a non-null interstitial that InterstitialFragmentFactory
        // supports; otherwise it ends up GONE.
        if (interstitial != null && InterstitialFragmentFactory.isSupported(getActivity(), pInterstitial)) {
            boolean requireInterstitial =
                    interstitial != null && isInterstitialRequired() && !interstitialShown;

            // This launches at most once, because launchInterstitial sets interstitialShown and
            // that flag is saved across recreation.
            if (requireInterstitial) {
                launchInterstitial(pInterstitial);
            }

            button.setText(ResourceStrings.getString(
                    getActivity(), new int[] {
                            StringIds.levelup_callout_generic_interstitial,
                            StringIds.levelup_receipt_interstitial_button_callout
                    }, pInterstitial.getCalloutText()));
            button.setOnClickListener(new InterstitialClickListener(this,
                    pInterstitial));

            shouldShowButton = true;
        }

        button.setVisibility(shouldShowButton ? View.VISIBLE : View.GONE);
    }

    /**
     * Launches the interstitial.
     * 
     * @param interstitial the interstitial
     */
    /* package */void launchInterstitial(final Interstitial interstitial) {
        // The flag is set before the activity starts, so it is already true if setInterstitial
        // runs again.
        interstitialShown = true;

        final Activity context = getActivity();
        final Intent intent = IntentFactory.createIntent(
                context, StringIds.levelup_activity_interstitial);
        InterstitialActivity.putExtras(intent, interstitial, orderUuid);
        context.startActivity(intent);
    }

    /**
     * Returns whether viewing the interstitial is required.
     * 
     * @return whether viewing the interstitial is required
     */
    private boolean isInterstitialRequired() {
        // Reads the flag written by setReceiptArguments; a missing key gives false.
        return getArguments().getBoolean(KEY_INTERSTITIAL_REQUIRED);
    }

    @Override
    public final void showLoyalty(final Loyalty loyalty) {
        final LoyaltySectionView loyaltySectionView = (LoyaltySectionView)
                ViewFinder.findView(getView(), ViewIds.levelup_receipt_loyalty_section);
        loyaltySectionView.setLoyalty(loyalty);
        // Arrival of loyalty data is what makes the receipt content visible.
        setContentVisible(true);
    }
}
