/*
 * Loads the order-ahead cart: onCreateLoader builds an OrderAheadCartItemLoader on the fragment's
 * activity. When the list arrives, the fragment first updates its cart footer and then shows its
 * content. A result that arrives while the activity is finishing is dropped before either step.
 */
package com.meldelia.levelup.ui.fragment.orderahead;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager;

import com.meldelia.levelup.core.model.orderahead.OrderAheadCartItem;
import com.meldelia.levelup.ui.cursor.OrderAheadCartItemLoader;

import java.util.List;

final class OrderAheadMenuLoaderCallbacks implements LoaderManager.LoaderCallbacks {

    final AbstractOrderAheadMenuFragment fragment;

    OrderAheadMenuLoaderCallbacks(final AbstractOrderAheadMenuFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The byte argument is ignored; it only selects this delegating constructor.
     */
    OrderAheadMenuLoaderCallbacks(final AbstractOrderAheadMenuFragment fragment, final byte unused) {
        this(fragment);
    }

    @Override
    public final void onLoadFinished(final Loader loader, final Object data) {
        final List<OrderAheadCartItem> cartItems = (List<OrderAheadCartItem>) data;

        if (fragment.getActivity().isFinishing()) {
            return;
        }

        fragment.updateCartFooter(cartItems);
        fragment.showContent();
    }

    @Override
    public final Loader<List<OrderAheadCartItem>> onCreateLoader(final int id,
                                               final Bundle args) {
        return new OrderAheadCartItemLoader(fragment.getActivity());
    }

    /**
     * Nothing from the loaded list is kept here, so a reset has nothing to release.
     */
    @Override
    public final void onLoaderReset(final Loader loader) {

    }
}
