/*
 * Loads the credit card list and shows it in the fragment's android.R.id.list ListView. The first
 * result creates a CreditCardAdapter and attaches the tap and long-press listeners. Later results
 * reuse that adapter and only replace its items. After each delivered result, the content is made
 * visible.
 */
package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager;
import android.widget.ListView;

import com.meldelia.levelup.core.model.CreditCard;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.adapter.CreditCardAdapter;
import com.meldelia.levelup.ui.cursor.CreditCardListLoader;
import com.meldelia.levelup.ui.util.ViewFinder;

import java.util.List;

/**
 * Load the credit card list.
 */
final class CreditCardListLoaderCallbacks implements LoaderManager.LoaderCallbacks<List<CreditCard>> {

    /** Fragment we're attached to. */
    final AbstractEditCreditCardsFragment fragment;

    /**
     * @param f the {@link AbstractEditCreditCardsFragment} who owns these views.
     */
    private CreditCardListLoaderCallbacks(final AbstractEditCreditCardsFragment f) {
        this.fragment = f;
    }

    /**
     * @param f the {@link AbstractEditCreditCardsFragment} who owns these views.
     * @param unused not used.
     */
    /* package */CreditCardListLoaderCallbacks(final AbstractEditCreditCardsFragment f, final byte unused) {
        this(f);
    }

    @Override
    public Loader<List<CreditCard>> onCreateLoader(final int id, final Bundle args) {
        // Only the fragment's loaderId is served. Any other id throws AssertionError.
        if (AbstractEditCreditCardsFragment.loaderId != id) {
            throw new AssertionError();
        }

        final CreditCardListLoader loader =
                new CreditCardListLoader(FormatUtils.checkNotNull(fragment.getActivity()));

        return loader;
    }

    @Override
    public void onLoaderReset(final Loader<List<CreditCard>> loader) {
        /* Nothing. */
    }

    @Override
    public void onLoadFinished(final Loader<List<CreditCard>> loader, final List<CreditCard> data) {
        // A result delivered while the activity is finishing is dropped, and the list is left
        // untouched.
        if (!fragment.getActivity().isFinishing()) {
            final ListView listView =
                    (ListView) ViewFinder.findView(fragment.getView(), android.R.id.list);
            // Casting a null adapter just yields null, which is why this cast can come before the
            // null check below.
            CreditCardAdapter listAdapter = (CreditCardAdapter) listView.getAdapter();

            // The adapter is null only before the first result reaches this ListView. The adapter
            // and both listeners are therefore created once per ListView, not on every reload.
            if (null == listView.getAdapter()) {
                listAdapter = new CreditCardAdapter();

                listView.setAdapter(listAdapter);
                listView.setOnItemClickListener(new CreditCardItemClickListener(fragment, (byte) 0));
                listView.setOnItemLongClickListener(new CreditCardLongClickListener(fragment, (byte) 0));
            }

            // Every reload goes through this same adapter, whether it was just created or reused.
            listAdapter.setItems(data);

            fragment.setContentVisible(true);
        }
    }
}
