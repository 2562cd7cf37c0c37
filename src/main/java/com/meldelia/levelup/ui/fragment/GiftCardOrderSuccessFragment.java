package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.util.ViewFinder;

/**
 * Tells the user that the gift card was ordered and where it is sent; its button closes the
 * screen.
 */
public final class GiftCardOrderSuccessFragment extends Fragment implements View.OnClickListener {

    /**
     * Argument key for the ordered value in cents.
     */
    private static final String ARG_VALUE_AMOUNT =
            ClassKeyFactory.getKey(GiftCardOrderSuccessFragment.class, "valueAmount"); //$NON-NLS-1$

    /**
     * Argument key for the recipient's e-mail address.
     */
    private static final String ARG_RECIPIENT_EMAIL =
            ClassKeyFactory.getKey(GiftCardOrderSuccessFragment.class, "recipientEmail"); //$NON-NLS-1$

    /**
     * @param valueAmount the ordered value in cents, as the server accepted it.
     * @param recipientEmail the address the gift card is sent to, as the server accepted it.
     * @return the arguments of this fragment.
     */
    @NonNull
    /* package */static Bundle createArguments(final long valueAmount,
            @NonNull final String recipientEmail) {
        // The keys come from ClassKeyFactory for this class, so they only match values put here.
        final Bundle args = new Bundle();
        args.putLong(ARG_VALUE_AMOUNT, valueAmount);
        args.putString(ARG_RECIPIENT_EMAIL, recipientEmail);
        return args;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.levelup_fragment_gift_card_order_success, container,
                false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // The arguments must come from createArguments. A missing amount reads as 0 from getLong.
        super.onViewCreated(view, savedInstanceState);

        ((TextView) ViewFinder.findView(view, android.R.id.text1)).setText(getString(
                R.string.levelup_gift_card_order_success_format,
                new MonetaryValue(getArguments().getLong(ARG_VALUE_AMOUNT))
                        .getFormattedCentStrippedAmountWithCurrencySymbol(getActivity()),
                getArguments().getString(ARG_RECIPIENT_EMAIL)));
        view.findViewById(android.R.id.button1).setOnClickListener(this);
    }

    @Override
    public void onClick(final View button) {
        // This closes the whole activity. The order screens were already popped from the back
        // stack when this screen was shown.
        getActivity().finish();
    }
}
