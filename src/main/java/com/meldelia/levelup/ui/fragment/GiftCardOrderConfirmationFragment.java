package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.JsonElementRequestBody;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.util.ViewFinder;

/**
 * Shows the gift card order for the user to confirm. Confirming sends
 * {@code POST v15/merchants/<merchant id>/gift_card_value_orders} with the body
 * {@code {"gift_card_value_order": {"value_amount": ..., "recipient_name": ...,
 * "recipient_email": ..., "recipient_message": ...}}}; the gift card is charged to the user's
 * payment method. {@link GiftCardOrderSubmitCallback} handles the answer.
 */
public final class GiftCardOrderConfirmationFragment extends Fragment
        implements View.OnClickListener {

    /**
     * Argument key for the merchant's id.
     */
    private static final String ARG_MERCHANT_ID =
            ClassKeyFactory.getKey(GiftCardOrderConfirmationFragment.class, "merchantId"); //$NON-NLS-1$

    /**
     * Argument key for the merchant's name.
     */
    private static final String ARG_MERCHANT_NAME =
            ClassKeyFactory.getKey(GiftCardOrderConfirmationFragment.class, "merchantName"); //$NON-NLS-1$

    /**
     * Argument key for the gift card's value in cents.
     */
    private static final String ARG_VALUE_AMOUNT =
            ClassKeyFactory.getKey(GiftCardOrderConfirmationFragment.class, "valueAmount"); //$NON-NLS-1$

    /**
     * Argument key for the recipient's name.
     */
    private static final String ARG_RECIPIENT_NAME =
            ClassKeyFactory.getKey(GiftCardOrderConfirmationFragment.class, "recipientName"); //$NON-NLS-1$

    /**
     * Argument key for the recipient's e-mail address.
     */
    private static final String ARG_RECIPIENT_EMAIL =
            ClassKeyFactory.getKey(GiftCardOrderConfirmationFragment.class, "recipientEmail"); //$NON-NLS-1$

    /**
     * Argument key for the message to the recipient.
     */
    private static final String ARG_MESSAGE =
            ClassKeyFactory.getKey(GiftCardOrderConfirmationFragment.class, "message"); //$NON-NLS-1$

    /**
     * Puts the merchant whose gift card is ordered into {@code args}.
     *
     * @param args the arguments bundle to fill.
     * @param merchantId the merchant's id.
     * @param merchantName the merchant's name.
     */
    /* package */static void putMerchant(@NonNull final Bundle args, final long merchantId,
            @NonNull final String merchantName) {
        // Only fills args; setOrderArguments must later receive this same bundle, since it alone
        // calls setArguments.
        args.putLong(ARG_MERCHANT_ID, merchantId);
        args.putString(ARG_MERCHANT_NAME, merchantName);
    }

    /**
     * Sets {@code args}, which already names the merchant, as the arguments of this fragment,
     * with the order to confirm.
     *
     * @param args the arguments bundle to fill.
     * @param valueAmount the gift card's value in cents.
     * @param recipientName the recipient's name.
     * @param recipientEmail the recipient's e-mail address.
     * @param message the message to the recipient; may be empty.
     */
    /* package */void setOrderArguments(@NonNull final Bundle args, final long valueAmount,
            @NonNull final String recipientName, @NonNull final String recipientEmail,
            @NonNull final String message) {
        args.putLong(ARG_VALUE_AMOUNT, valueAmount);
        args.putString(ARG_RECIPIENT_NAME, recipientName);
        args.putString(ARG_RECIPIENT_EMAIL, recipientEmail);
        args.putString(ARG_MESSAGE, message);
        // Must run before the fragment is added, since Fragment refuses new arguments once it is
        // active.
        setArguments(args);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.levelup_fragment_gift_card_order_confirmation, container,
                false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Requires arguments from putMerchant and setOrderArguments. The amount is in cents (2500
        // for 25.00) and is shown with the currency symbol.
        final Bundle args = getArguments();
        ((TextView) ViewFinder.findView(view, android.R.id.text1)).setText(getString(
                R.string.levelup_gift_card_order_confirmation_format,
                new MonetaryValue(args.getLong(ARG_VALUE_AMOUNT))
                        .getFormattedCentStrippedAmountWithCurrencySymbol(getActivity()),
                args.getString(ARG_MERCHANT_NAME), args.getString(ARG_RECIPIENT_NAME),
                args.getString(ARG_RECIPIENT_EMAIL)));
        ((TextView) ViewFinder.findView(view, android.R.id.text2)).setText(
                args.getString(ARG_MESSAGE));

        // The fragment itself listens, so onClick does not check which view was clicked.
        view.findViewById(android.R.id.button1).setOnClickListener(this);
    }

    /**
     * Sends the order; only one order request runs at a time.
     *
     * @param button the confirm button.
     */
    @Override
    public void onClick(final View button) {
        // A fragment tagged with the callback's class name is an order still in progress; a second
        // tap is then ignored.
        if (null != getFragmentManager().findFragmentByTag(GiftCardOrderSubmitCallback.class.getName())) {
            return;
        }
        final Bundle args = getArguments();
        final JsonObject order = new JsonObject();
        // Sent in cents as a JSON number.
        order.addProperty("value_amount", Long.valueOf(args.getLong(ARG_VALUE_AMOUNT))); //$NON-NLS-1$
        order.addProperty("recipient_name", args.getString(ARG_RECIPIENT_NAME)); //$NON-NLS-1$
        order.addProperty("recipient_email", args.getString(ARG_RECIPIENT_EMAIL)); //$NON-NLS-1$
        final String message = args.getString(ARG_MESSAGE);
        // An empty or missing message is sent as JSON null, not as an empty string.
        order.addProperty("recipient_message", TextUtils.isEmpty(message) ? null : message); //$NON-NLS-1$
        final JsonObject root = new JsonObject();
        // The order fields sit under this key, not at the root of the body.
        root.add("gift_card_value_order", order); //$NON-NLS-1$

        // The merchant id fills %d, e.g. 42 gives merchants/42/gift_card_value_orders under v15.
        LevelUpWorkerFragment.startRequest(getFragmentManager(),
                new LevelUpRequest(getActivity(), HttpMethod.POST, "v15", //$NON-NLS-1$
                        FormatUtils.format("merchants/%d/gift_card_value_orders", //$NON-NLS-1$
                                Long.valueOf(args.getLong(ARG_MERCHANT_ID))),
                        null, new JsonElementRequestBody(root), new AccessTokenCacheRetriever()),
                new GiftCardOrderSubmitCallback());
    }
}
