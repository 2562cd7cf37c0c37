package com.meldelia.levelup.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldelia.levelup.core.model.CreditCard;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.storage.provider.CreditCardContract;
import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.util.IdGenerator;

/**
 * Shows the user's cards (the {@code credit_cards} table, refreshed with {@code GET v14/credit_cards} when the
 * screen is first shown). Tapping a card makes it the payment card ({@code PUT v14/credit_cards/<id>}); the card
 * that already is gets a toast instead. A long press offers to remove the card ({@code DELETE
 * v14/credit_cards/<id>}). The add button opens the payment type selection.
 */
public class AbstractEditCreditCardsFragment extends AbstractContentFragment {

    /**
     * The loader id of the stored cards.
     */
    /* package */static final int loaderId = IdGenerator.nextId();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The stored cards are shown at once; the refresh runs once per visit to the screen.
        if (null == savedInstanceState) {
            final LevelUpRequest request = new LevelUpRequest(getActivity(), HttpMethod.GET, "v14", //$NON-NLS-1$
                    "credit_cards", null, null, new AccessTokenCacheRetriever()); //$NON-NLS-1$
            LevelUpWorkerFragment.startRequest(getFragmentManager(), request,
                    new AbstractEditCreditCardsFragment$CreditCardListRefreshCallback(request),
                    CreditCardContract.getCreditCardsUri(getActivity()), null, null);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.levelup_fragment_edit_credit_cards, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // button1 is the add button that opens the payment type selection.
        view.findViewById(android.R.id.button1).setOnClickListener(new SelectPaymentTypeClickListener(this));

        // Shown once the stored cards have been loaded.
        setContentVisible(false);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // After a configuration change, initLoader reconnects to the existing loader with this id
        // instead of querying again.
        getLoaderManager().initLoader(loaderId, null, new CreditCardListLoaderCallbacks(this, (byte) 0));
    }

    /**
     * Runs the request that makes {@code creditCard} the payment card.
     *
     * @param request the promote request.
     * @param creditCard the card to promote.
     */
    /* package */void promoteCard(@NonNull final LevelUpRequest request, @NonNull final CreditCard creditCard) {
        // Only the card id is kept by the callback. The stored rows change only after the
        // response, so the list shows the old payment card until then.
        LevelUpWorkerFragment.startRequest(getFragmentManager(), request,
                new AbstractEditCreditCardsFragment$PromoteCardCallback(creditCard.getId()));
    }

    /**
     * Removes {@code creditCard} on the server; the stored card is deleted when the server confirms.
     *
     * @param creditCard the card to remove.
     */
    /* package */void deleteCard(@NonNull final CreditCard creditCard) {
        // The path is "credit_cards/<id>", e.g. id 42 gives "credit_cards/42". The stored card
        // stays in the list until the server confirms.
        LevelUpWorkerFragment.startRequest(getFragmentManager(),
                new LevelUpRequest(getActivity(), HttpMethod.DELETE, "v14", //$NON-NLS-1$
                        FormatUtils.format("%s/%d", "credit_cards", Long.valueOf(creditCard.getId())), //$NON-NLS-1$ //$NON-NLS-2$
                        null, null, new AccessTokenCacheRetriever()),
                new AbstractEditCreditCardsFragment$DeleteCardCallback(creditCard.getId()));
    }

    /**
     * Asks whether to remove a card. It is shown in the child fragment manager of
     * {@link AbstractEditCreditCardsFragment}, which removes the card when the user confirms.
     */
    public static final class DeleteCardConfirmationFragment extends DialogFragment
            implements DialogInterface.OnClickListener {

        /**
         * Argument key for the card to remove.
         */
        private static final String ARG_CARD = ClassKeyFactory.getKey(DeleteCardConfirmationFragment.class,
                "card"); //$NON-NLS-1$

        /**
         * Sets {@code args} as the arguments of this dialog, with the card to remove.
         *
         * @param args the arguments bundle to fill.
         * @param card the card to remove.
         */
        public void setCardArguments(@NonNull final Bundle args, @NonNull final CreditCard card) {
            // The card travels in the arguments so it is still there when the dialog is recreated;
            // getCard reads it back.
            args.putParcelable(ARG_CARD, card);
            setArguments(args);
        }

        @Override
        public Dialog onCreateDialog(final Bundle savedInstanceState) {
            // setCardArguments must have been called before the dialog is shown, or the message
            // has no card to read.
            final CreditCard card = getCard();
            return new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.levelup_cc_edit_delete_dialog_title)
                    .setMessage(getString(R.string.levelup_cc_edit_delete_dialog_message_format, card.getLast4()))
                    .setPositiveButton(R.string.levelup_cc_edit_delete_dialog_confirm, this)
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
        }

        @Override
        public void onClick(final DialogInterface dialog, final int which) {
            // The parent is null when the dialog was not shown in a child fragment manager;
            // confirming then removes nothing.
            final AbstractEditCreditCardsFragment fragment = (AbstractEditCreditCardsFragment) getParentFragment();
            // Only the positive button removes; the negative button has no listener.
            if (DialogInterface.BUTTON_POSITIVE == which && null != fragment) {
                fragment.deleteCard(getCard());
            }
        }

        /**
         * @return the card to remove.
         */
        @NonNull
        private CreditCard getCard() {
            // getArguments() is null if setCardArguments was never called, which makes this line
            // throw.
            return FormatUtils.checkNotNull((CreditCard) getArguments().getParcelable(ARG_CARD));
        }
    }
}
