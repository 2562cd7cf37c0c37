package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.meldelia.levelup.core.model.CreditCard;

/**
 * Handle long clicking on a credit card.
 */
final class CreditCardLongClickListener implements AdapterView.OnItemLongClickListener {
    /** Fragment we're attached to. */
    final AbstractEditCreditCardsFragment fragment;

    /**
     * @param f the {@link AbstractEditCreditCardsFragment} who owns this.
     */
    private CreditCardLongClickListener(final AbstractEditCreditCardsFragment f) {
        this.fragment = f;
    }

    /**
     * @param f the {@link AbstractEditCreditCardsFragment} who owns this.
     * @param unused not used.
     */
    /* package */CreditCardLongClickListener(final AbstractEditCreditCardsFragment f, final byte unused) {
        this(f);
    }

    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        // This local shadows the field; the owning fragment is reached through this.fragment
        // below.
        final AbstractEditCreditCardsFragment.DeleteCardConfirmationFragment fragment =
                new AbstractEditCreditCardsFragment.DeleteCardConfirmationFragment();

        final CreditCard card = (CreditCard) parent.getItemAtPosition(position);

        final Bundle args = new Bundle();

        fragment.setCardArguments(args, card);

        // The confirmation dialog is shown through the owning fragment's manager, tagged with its
        // class name.
        fragment.show(
                this.fragment.getChildFragmentManager(), AbstractEditCreditCardsFragment.DeleteCardConfirmationFragment.class
                        .getName());

        // Returning true consumes the long click so no normal click follows.
        return true;
    }
}
