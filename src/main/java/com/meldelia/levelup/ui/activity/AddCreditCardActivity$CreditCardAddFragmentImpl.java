/*
 * Fills in the two hooks of the credit card add fragment. The expiration date is picked through a
 * shared dialog helper. Card creation runs in a worker fragment whose callback finishes the
 * activity with a success result.
 */
package com.meldelia.levelup.ui.activity;

import com.meldelia.levelup.core.model.CreditCard;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.ui.fragment.AbstractCreditCardAddFragment;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;
import com.meldelia.levelup.ui.fragment.dialog.AbstractExpirationDateDialogFragment;

/**
 * Subclass of {@link AbstractCreditCardAddFragment} that shows an {@link AbstractExpirationDateDialogFragment}.
 */
public final class AddCreditCardActivity$CreditCardAddFragmentImpl extends AbstractCreditCardAddFragment {
    @Override
    protected void showExpirationDatePicker(final int defaultMonth, final int defaultYear) {

        // The class name serves as the dialog's fragment tag.
        AbstractExpirationDateDialogFragment.showExpirationDatePicker(getFragmentManager(),
                AddCreditCardActivity$CreditCardAddFragmentImpl.class.getName(),
                defaultYear, defaultMonth);

    }

    @Override
    protected LevelUpWorkerFragment<CreditCard> createWorkerFragment(
            final AbstractRequest request) {

        // The create callback sets RESULT_OK and finishes the hosting activity once the card has
        // been created.
        return LevelUpWorkerFragment
                .newInstance(request, new AddCreditCardActivity$CreditCardCreateCallbackImpl());
    }

}
