/*
 * Handles a tap on a card row. For a card that is already promoted, it only shows a long toast.
 * For any other card, it builds a PUT request to the credit_cards endpoint with that card's id and
 * hands the request to the edit fragment's promoteCard.
 */
package com.meldelia.levelup.ui.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.meldelia.levelup.core.model.CreditCard;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.request.config.CreditCardRequestConfig;
import com.meldelia.levelup.core.net.request.factory.RequestConfig;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.StringIds;

/**
 * Handle clicking on a credit card.
 */
final class CreditCardItemClickListener implements AdapterView.OnItemClickListener {
    /** Fragment we're attached to. */
    final AbstractEditCreditCardsFragment fragment;

    /**
     * @param f the {@link AbstractEditCreditCardsFragment} who owns this.
     */
    private CreditCardItemClickListener(final AbstractEditCreditCardsFragment f) {
        this.fragment = f;
    }

    /**
     * @param f the {@link AbstractEditCreditCardsFragment} who owns this.
     * @param unused not used.
     */
    /* package */CreditCardItemClickListener(final AbstractEditCreditCardsFragment f, final byte unused) {
        this(f);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
            final long id) {
        // The adapter must hold CreditCard items, because any other item type throws
        // ClassCastException here.
        final CreditCard creditCard = (CreditCard) parent.getItemAtPosition(position);

        if (creditCard.isPromoted()) {
            Toast.makeText(fragment.getActivity(), StringIds.levelup_cc_edit_already_promoted_toast,
                    Toast.LENGTH_LONG)
                    .show();
        } else {
            // The config supplies the context and the access-token retriever for the request built
            // below.
            final RequestConfig promoteCcConfig =
                    new CreditCardRequestConfig(FormatUtils.checkNotNull(fragment.getActivity()),
                            new AccessTokenCacheRetriever());

            // For a card with id 42, the path formats as credit_cards/42 on API version v14. The
            // request has no query parameters and no body.
            final LevelUpRequest promoteCcRequest =
                    new LevelUpRequest(promoteCcConfig.context, HttpMethod.PUT, "v14",
                            FormatUtils.format("%s/%d", "credit_cards", Long.valueOf(creditCard.getId())),
                            null, null, promoteCcConfig.accessTokenRetriever);

            // The fragment receives both the request and the card. This listener does not run the
            // request itself.
            fragment.promoteCard(promoteCcRequest, creditCard);
        }
    }
}
