/*
 * Loader callbacks that load a merchant's Loyalty for NavigationListCreditFragment and hand any
 * non-null result back to it. onCreateLoader builds a MerchantLoyaltyLoader for the merchant id
 * held in an integer resource. onLoadFinished passes the result to the fragment through
 * NavigationListCreditFragment.access$000 unless the activity is finishing. Every callback throws
 * AssertionError for any id other than NavigationListCreditFragment.loaderId, so one instance
 * serves that single loader.
 */
package com.meldelia.levelup.ui.fragment.navigation;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager;

import com.meldelia.levelup.core.model.Loyalty;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.IntegerResourceIds;
import com.meldelia.levelup.ui.cursor.MerchantLoyaltyLoader;

/**
 * The loader callbacks for {@link NavigationListCreditFragment}.
 */
final class CreditLoaderCallbacks implements LoaderManager.LoaderCallbacks<Loyalty> {
    final NavigationListCreditFragment fragment;

    CreditLoaderCallbacks(final NavigationListCreditFragment passedFragment) {
        fragment = passedFragment;
    }

    @Override
    public final void onLoadFinished(final Loader<Loyalty> loader, final Loyalty data) {

        // A finishing activity gets no update, and the id check below is not reached in that case.
        if (fragment.getActivity().isFinishing()) {
            return;
        }

        if (NavigationListCreditFragment.loaderId != loader.getId()) {
            throw new AssertionError();
        }

        // A null result is dropped without calling the fragment.
        if (data != null) {
            NavigationListCreditFragment.access$000(fragment, data);
        }
    }

    @Override
    public final Loader<Loyalty> onCreateLoader(final int id, final Bundle args) {
        if (NavigationListCreditFragment.loaderId != id) {
            throw new AssertionError();
        }

        // The merchant id comes from the levelup_locations_list_merchant_id integer resource. The
        // activity reference goes through FormatUtils.checkNotNull before it is handed to the
        // loader.
        final MerchantLoyaltyLoader loader = new MerchantLoyaltyLoader(FormatUtils.checkNotNull(fragment.getActivity()),
                fragment.getActivity().getResources().getInteger(IntegerResourceIds.levelup_locations_list_merchant_id));
        return loader;
    }

    @Override
    public final void onLoaderReset(final Loader<Loyalty> loader) {
        if (NavigationListCreditFragment.loaderId != loader.getId()) {
            throw new AssertionError();
        }
    }

}
