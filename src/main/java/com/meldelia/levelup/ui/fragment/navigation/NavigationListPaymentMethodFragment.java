/*
 * Shows the payment-method navigation item and refreshes the payment methods when the item can be
 * seen. The content starts hidden in onViewCreated and is shown through access$600. On resume, if
 * the host has no drawer layout or its left drawer is open, it starts the payment-method loader
 * and sends a payment-methods request through LevelUpWorkerFragment. A drawer listener built in
 * the constructor is registered with a NavigationActivity host when the view is created and
 * removed when the view is destroyed.
 */
package com.meldelia.levelup.ui.fragment.navigation;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.request.factory.PaymentMethodsRequestBuilder;
import com.meldelia.levelup.core.storage.provider.PaymentMethodColumns;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.activity.NavigationActivity;
import com.meldelia.levelup.ui.callback.PaymentMethodRefreshCallback;
import com.meldelia.levelup.ui.util.IdGenerator;
import com.meldelia.levelup.ui.util.ViewFinder;
import com.meldelia.levelup.ui.fragment.AbstractContentFragment;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;

/**
 * Fragment that shows the payment method navigation item.
 */
public final class NavigationListPaymentMethodFragment extends AbstractContentFragment {

    /**
     * Loader ID for the {@link NavigationListPaymentMethodFragment}.
     */
    private static final int loaderId = IdGenerator.nextId();

    /**
     * Drawer listener.
     */
    private final DrawerLayout.DrawerListener drawerListener;

    /**
     * Show the content of the fragment.
     *
     * @param fragment the fragment to update.
     */
    static void access$600(final NavigationListPaymentMethodFragment fragment) {
        // A static entry point, so code outside this fragment can reveal the content hidden in
        // onViewCreated.
        fragment.setContentVisible(true);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
        final Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.levelup_fragment_navigation_payment_method, container,
                false);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The whole item view is clickable, not only the content view.
        view.setOnClickListener(new PaymentMethodDetailClickListener(this));

        // Subscribe for navigation drawer open/close events.
        final android.support.v4.app.FragmentActivity activity = getActivity();
        // Only a NavigationActivity host gets the listener; other hosts send no drawer events
        // here.
        if (activity instanceof NavigationActivity) {
            ((NavigationActivity) activity).addDrawerListener(drawerListener);
        }

        // The content stays hidden until access$600 is called.
        setContentVisible(false);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // A null result means the host layout has no drawer.
        final DrawerLayout drawerLayout =
                ((DrawerLayout) getActivity().findViewById(
                        ViewIds.levelup_drawer_layout));

        // Show the description container only when there is no drawer layout.
        ViewFinder.findView(getView(),
                ViewIds.levelup_navigation_payment_method_description_container)
                .setVisibility((null == drawerLayout) ? View.VISIBLE : View.GONE);

        // During a drawer open, the fragment may not be visible, but it should be open.
        if ((null == drawerLayout) || drawerLayout.isDrawerOpen(Gravity.LEFT)) {

            // This runs on every qualifying resume; initLoader reuses an existing loader with this
            // id instead of creating a new one.
            getLoaderManager()
                    .initLoader(loaderId, null, new PaymentMethodLoaderCallbacks(this, (byte) 0));

            // Also requests fresh payment methods from the server on each such resume.
            loadPaymentMethods();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Unsubscribe for navigation drawer open/close events.
        final android.support.v4.app.FragmentActivity activity = getActivity();
        // Removes the same listener instance that onViewCreated added, which is why it is held in
        // a field rather than created again.
        if (activity instanceof NavigationActivity) {
            ((NavigationActivity) activity).removeDrawerListener(drawerListener);
        }
    }

    /**
     * Load the payment methods.
     */
    final void loadPaymentMethods() {
        final PaymentMethodsRequestBuilder paymentMethodsRequestBuilder =
                new PaymentMethodsRequestBuilder(getActivity(), new AccessTokenCacheRetriever());

        final AbstractRequest request = paymentMethodsRequestBuilder.buildPaymentMethodsRequest();

        final PaymentMethodRefreshCallback callback =
                new PaymentMethodRefreshCallback(request, false);

        // Needs getFragmentManager() and getActivity() to be non-null, so call it only while
        // attached, as onResume does.
        LevelUpWorkerFragment.startRequest(
                    getFragmentManager(), request, callback,
                    PaymentMethodColumns.getContentUri(getActivity()),
                    null, null);
    }

    /**
     * Create the drawer listener.
     */
    public NavigationListPaymentMethodFragment() {
        // Built once per instance, so onViewCreated and onDestroyView add and remove the same
        // listener object.
        drawerListener = new PaymentMethodClickListener(this);
    }
}
