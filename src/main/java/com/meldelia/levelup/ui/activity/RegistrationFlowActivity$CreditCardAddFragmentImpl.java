package com.meldelia.levelup.ui.activity;

import android.os.Bundle;

import com.meldelia.levelup.core.model.CreditCard;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.fragment.AbstractCreditCardAddFragment;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;
import com.meldelia.levelup.ui.fragment.dialog.AbstractExpirationDateDialogFragment;

/**
 * Fragment for linking a credit card during registration.
 */
public final class RegistrationFlowActivity$CreditCardAddFragmentImpl extends AbstractCreditCardAddFragment {

    /**
     * Sets the link-card title after the base fragment has run onActivityCreated.
     */
    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(StringIds.levelup_title_link_card);
    }

    /**
     * Gives the card request the callback that moves the flow forward once the card is created.
     */
    @Override
    protected final LevelUpWorkerFragment<CreditCard> createWorkerFragment(
            final AbstractRequest request) {
        return LevelUpWorkerFragment.newInstance(request,
                new RegistrationFlowActivity$CreditCardAddFragmentImpl$CreditCardCreateCallbackImpl());
    }

    /**
     * Shows the expiration date picker through getFragmentManager() with the fragment tag and the
     * year and month that were set.
     */
    @Override
    protected final void showExpirationDatePicker(final int month, final int year) {
        AbstractExpirationDateDialogFragment.showExpirationDatePicker(getFragmentManager(),
                AbstractCreditCardAddFragment.class.getName(), year, month);
    }
}
