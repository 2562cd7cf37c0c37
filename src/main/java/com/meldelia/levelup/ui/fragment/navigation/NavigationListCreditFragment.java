package com.meldelia.levelup.ui.fragment.navigation;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.core.model.Loyalty;
import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AwaitingAccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.request.factory.LoyaltyRequestBuilder;
import com.meldelia.levelup.ui.IntegerResourceIds;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.activity.NavigationActivity;
import com.meldelia.levelup.ui.util.IdGenerator;
import com.meldelia.levelup.ui.fragment.AbstractContentFragment;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;

/**
 * Fragment that shows the credit navigation item.
 */
public final class NavigationListCreditFragment extends AbstractContentFragment implements
        DrawerLayout.DrawerListener {

    /**
     * Loader ID for the {@link NavigationListCreditFragment}.
     */
    static final int loaderId = IdGenerator.nextId();

    /**
     * The cached loader callbacks, created when the loyalty loader is first started.
     */
    private CreditLoaderCallbacks loaderCallbacks;

    /**
     * Show the potential credit of the loaded loyalty.
     *
     * @param fragment the fragment to update.
     * @param loyalty the loaded loyalty.
     */
    static void access$000(final NavigationListCreditFragment fragment, final Loyalty loyalty) {
        // A null potential credit shows an empty string instead of an amount.
        final MonetaryValue potentialCredit = loyalty.getPotentialCredit();
        final String credit = potentialCredit != null
                ? potentialCredit.getFormattedAmountWithCurrencySymbol(FormatUtils.checkNotNull(fragment.getActivity()))
                : "";
        ((TextView) fragment.getView().findViewById(ViewIds.levelup_fragment_content)).setText(credit);
        fragment.setContentVisible(true);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
        final Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.levelup_fragment_navigation_credit, container, false);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Subscribe for navigation drawer open/close events.
        final android.support.v4.app.FragmentActivity activity = getActivity();
        // Only a NavigationActivity offers drawer events; other hosts get no drawer-driven
        // refresh.
        if (activity instanceof NavigationActivity) {
            ((NavigationActivity) activity).addDrawerListener(this);
        }

        // Stays hidden until the loyalty loader delivers data.
        setContentVisible(false);
    }

    @Override
    public final void onResume() {
        super.onResume();

        final DrawerLayout layout =
                ((DrawerLayout) getActivity().findViewById(
                        ViewIds.levelup_drawer_layout));

        // During a drawer open, the fragment may not be visible, but it should be open.
        if ((null != layout) && layout.isDrawerOpen(Gravity.LEFT)) {
            initLoyaltyLoader();
            refreshLoyalty();
        }
    }

    @Override
    public final void onDestroyView() {
        // Unsubscribe for navigation drawer open/close events.
        final android.support.v4.app.FragmentActivity activity = getActivity();
        // Unregisters before super.onDestroyView() so the activity does not keep calling a
        // destroyed fragment.
        if (activity instanceof NavigationActivity) {
            ((NavigationActivity) activity).removeDrawerListener(this);
        }

        super.onDestroyView();
    }

    /**
     * Refresh loyalty data.
     */
    private void refreshLoyalty() {
        final Activity activity = FormatUtils.checkNotNull(getActivity());

        // The merchant ID comes from an integer resource and is widened to long for the request.
        final long locationId =
                activity.getResources().getInteger(
                        IntegerResourceIds.levelup_locations_list_merchant_id);

        final AbstractRequest request =
                new LoyaltyRequestBuilder(activity, new AwaitingAccessTokenCacheRetriever())
                    .build(locationId);

        final NoNetworkErrorLoyaltyRefreshCallback callback =
                new NoNetworkErrorLoyaltyRefreshCallback(request, FormatUtils
                        .tagFor(NoNetworkErrorLoyaltyRefreshCallback.class));

        // The callback never retries, so a failed refresh here ends silently.
        LevelUpWorkerFragment.startRequest(FormatUtils.checkNotNull(getFragmentManager()), request, callback);
    }

    /**
     * Closing the drawer destroys the loader and forgets its callbacks, so initLoyaltyLoader starts
     * it again when the drawer next moves.
     */
    @Override
    public final void onDrawerClosed(final View drawerView) {
        getLoaderManager().destroyLoader(loaderId);
        loaderCallbacks = null;
    }

    @Override
    public final void onDrawerOpened(final View drawerView) {
        refreshLoyalty();
    }

    @Override
    public final void onDrawerSlide(final View drawerView, final float slideOffset) {
    }

    /**
     * Any drawer state change makes sure the loader exists, so it is ready before the drawer
     * finishes opening.
     */
    @Override
    public final void onDrawerStateChanged(final int newState) {
        initLoyaltyLoader();
    }

    /**
     * Initializes the loader.
     */
    private void initLoyaltyLoader() {
        // Starts the loader only once; later calls keep the first callbacks.
        if (null == loaderCallbacks) {
            loaderCallbacks = new CreditLoaderCallbacks(this);
            getLoaderManager().restartLoader(loaderId, null, loaderCallbacks);
        }
    }
}
