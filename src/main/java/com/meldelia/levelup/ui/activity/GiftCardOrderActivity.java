package com.meldelia.levelup.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.fragment.GiftCardOrderFragment;

/**
 * The screen for ordering a gift card of a merchant. It is started with the merchant's id, name
 * and slug (see {@link #putExtras(Intent, long, String, String)}) and titled with the merchant's
 * name.
 */
public final class GiftCardOrderActivity extends NavigationActivity {

    /**
     * Extra key for the merchant's id ({@code long}).
     */
    private static final String EXTRA_MERCHANT_ID =
            ClassKeyFactory.getKey(GiftCardOrderActivity.class, "merchantId"); //$NON-NLS-1$

    /**
     * Extra key for the merchant's name ({@link String}).
     */
    private static final String EXTRA_MERCHANT_NAME =
            ClassKeyFactory.getKey(GiftCardOrderActivity.class, "merchantName"); //$NON-NLS-1$

    /**
     * Extra key for the merchant's slug ({@link String}), if known.
     */
    private static final String EXTRA_MERCHANT_SLUG =
            ClassKeyFactory.getKey(GiftCardOrderActivity.class, "merchantSlug"); //$NON-NLS-1$

    /**
     * Puts the merchant whose gift card is ordered into the intent that starts this activity.
     *
     * @param intent the intent to start this activity with.
     * @param merchantId the merchant's id.
     * @param merchantName the merchant's name.
     * @param merchantSlug the merchant's slug, or {@code null} if it is not known.
     */
    public static void putExtras(@NonNull final Intent intent, final long merchantId,
            @NonNull final String merchantName, @Nullable final String merchantSlug) {
        // The extra keys are private, so starting this screen must go through putExtras.
        intent.putExtra(EXTRA_MERCHANT_ID, merchantId);
        intent.putExtra(EXTRA_MERCHANT_NAME, merchantName);
        // A null slug is stored as a null extra.
        intent.putExtra(EXTRA_MERCHANT_SLUG, merchantSlug);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must come first, because the order fragment goes into its
        // levelup_activity_content.
        setContentView(LayoutIds.levelup_activity_gift_card_order);
        // The screen is titled with the merchant whose gift card is ordered.
        setTitle(getIntent().getStringExtra(EXTRA_MERCHANT_NAME));

        // On recreation the fragment manager restores the order screens.
        if (null == savedInstanceState) {
            // Tagged with its class name so it can be found with findFragmentByTag.
            final GiftCardOrderFragment fragment = new GiftCardOrderFragment();
            // A missing merchant id reads as 0, and a missing name as null.
            fragment.setMerchantArguments(new Bundle(),
                    getIntent().getLongExtra(EXTRA_MERCHANT_ID, 0L),
                    getIntent().getStringExtra(EXTRA_MERCHANT_NAME));
            getSupportFragmentManager().beginTransaction().add(ViewIds.levelup_activity_content,
                    fragment, GiftCardOrderFragment.class.getName()).commit();
        }
    }

    /**
     * Tells the user that a payment method is needed to order a gift card; its button opens the
     * payment type selection.
     */
    public static final class NotPaymentEligibleDialogFragment extends DialogFragment {

        @Override
        public Dialog onCreateDialog(final Bundle savedInstanceState) {
            // Built from the hosting activity, so the dialog must be shown while attached to one.
            final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(StringIds.levelup_title_select_payment_type);
            // The positive button leads on to the payment type selection.
            builder.setPositiveButton(StringIds.levelup_not_payment_eligible_button_text,
                    new PaymentTypeClickListener(this));
            // A null listener means the button only dismisses the dialog.
            builder.setNegativeButton(android.R.string.cancel, null);
            return builder.create();
        }
    }
}
