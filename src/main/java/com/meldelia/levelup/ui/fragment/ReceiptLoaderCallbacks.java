/*
 * Fills a receipt screen from a single order loaded from the local database. onCreateLoader builds
 * an OrderLoader that selects the order whose uuid is stored in the fragment's arguments.
 * onLoadFinished then sets the title, date, amounts, credit, loyalty, refund, contribution and
 * location rows of the fragment's view, showing or hiding each row from the order's fields. When
 * the order names a merchant, it also starts a second loader and a network request for that
 * merchant's loyalty data. Only then does it make the content visible.
 */
package com.meldelia.levelup.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.TextView;

import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.model.Order;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.RequestException;
import com.meldelia.levelup.core.net.request.factory.LocationImageRequestBuilder;
import com.meldelia.levelup.core.net.request.factory.LoyaltyRequestBuilder;
import com.meldelia.levelup.core.storage.provider.LoyaltyColumns;
import com.meldelia.levelup.core.util.DateStrings;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.callback.LoyaltyRefreshCallback;
import com.meldelia.levelup.ui.cursor.OrderLoader;
import com.meldelia.levelup.ui.cursor.callbacks.LoyaltyLoaderCallbacks;
import com.meldelia.levelup.ui.util.ViewFinder;
import com.meldelia.levelup.ui.view.WebImageViewWithOverlay;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Callbacks fired after DB loaders finish. */
/* package */final class ReceiptLoaderCallbacks implements LoaderManager.LoaderCallbacks<Order> {
    /** This {@link ReceiptLoaderCallbacks}'s parent fragment. */
    final AbstractReceiptFragment fragment;

    /**
     * @param receiptFragment parent fragment.
     */
    /* package */ReceiptLoaderCallbacks(final AbstractReceiptFragment receiptFragment) {
        // The fragment supplies the view, arguments, activity, image loader and loader manager
        // that every callback below depends on.
        fragment = receiptFragment;
    }

    @Override
    public final Loader<Order> onCreateLoader(final int id, final Bundle args) {
        // Only the interstitial loader id is served; any other id is treated as a programming
        // error.
        if (AbstractReceiptFragment.INTERSTITIAL_LOADER_ID != id) {
            throw new AssertionError();
        }
        // The fragment must have been created with arguments holding the order uuid; without them
        // getArguments() is null and this line throws.
        final String uuid = fragment.getArguments().getString(AbstractReceiptFragment.KEY_ORDER_UUID);
        // Locale.US keeps the selection text independent of the device locale; the format yields
        // "uuid = ?", with the uuid bound as its only argument.
        return new OrderLoader(FormatUtils.checkNotNull(fragment.getActivity()),
                String.format(Locale.US, "%s = ?", "uuid"),
                new String[] { uuid });
    }

    @Override
    public final void onLoadFinished(final Loader<Order> loader,
            final Order order) {
        // Results that arrive while the activity is finishing are dropped, so no view is touched
        // during teardown.
        if (!fragment.getActivity().isFinishing()) {
            if (AbstractReceiptFragment.INTERSTITIAL_LOADER_ID == loader.getId()) {
                // A null order leaves the screen unchanged and the content is not made visible.
                if (null != order) {
                    final View v = fragment.getView();

                    final WebImageViewWithOverlay webImageViewWithOverlay =
                            (WebImageViewWithOverlay) v
                                    .findViewById(ViewIds.levelup_receipt_webimageview);
                    // The overlay title falls back to the application name when the order has no
                    // merchant name.
                    webImageViewWithOverlay.setTitle(FormatUtils.checkNotNull(null != order
                            .getMerchantName() ? order.getMerchantName() : fragment.getActivity()
                            .getString(StringIds.app_name)));

                    try {
                        // The creation time is parsed in the device's default time zone and
                        // reformatted with a pattern from string resources, so the shown date
                        // follows the user's locale.
                        final Date date = DateStrings.parse(order.getCreatedAt(),
                                (FormatUtils.checkNotNull(TimeZone.getDefault())));

                        final SimpleDateFormat formatter = new SimpleDateFormat(
                                fragment.getString(StringIds.levelup_receipt_date_format),
                                Locale.getDefault());
                        final String dateString =
                                FormatUtils.checkNotNull(formatter.format(date));

                        WebImageViewWithOverlay.setTextAndShow(
                                webImageViewWithOverlay.overlayText2, dateString);

                    } catch (final ParseException e) {
                        /*
                         * This should be OK. If the server returns an invalid date string,
                         * we'll just be unable to set the displayed date on the receipt.
                         */
                    }

                    // The balance amount drives the total, the card charge and the refund rows; a
                    // missing balance is treated as zero, so those rows still render.
                    MonetaryValue transactionAmount;
                    if (null != order.getBalanceAmount()) {
                        transactionAmount = order.getBalanceAmount();
                    } else {
                        transactionAmount = new MonetaryValue(0L);
                    }

                    final MonetaryValue spendAmount = order.getSpendAmount();
                    // Without a spend amount the transaction amount view keeps whatever text the
                    // layout gives it.
                    if (null != spendAmount) {
                        final TextView amountView = (TextView) v
                                .findViewById(ViewIds.levelup_receipt_transaction_amount);
                        amountView.setText(spendAmount.getFormattedAmountWithCurrencySymbol(
                                FormatUtils.checkNotNull(fragment.getActivity())));
                    }

                    final MonetaryValue tipAmount = order.getTipAmount();
                    // A tip that is absent or exactly zero hides both the tip row and its divider.
                    if (null == tipAmount || 0 == tipAmount.getAmount()) {
                        ViewFinder.findView(v, ViewIds.levelup_receipt_tip_row).setVisibility(
                                View.GONE);

                        ViewFinder.findView(v, ViewIds.levelup_receipt_tip_divider).setVisibility(
                                View.GONE);
                    } else {
                        final TextView amountView =
                                (TextView) v.findViewById(ViewIds.levelup_receipt_tip_amount);
                        amountView.setText(tipAmount.getFormattedAmountWithCurrencySymbol(
                                FormatUtils.checkNotNull(fragment.getActivity())));
                    }

                    final TextView totalView =
                            (TextView) v.findViewById(ViewIds.levelup_receipt_total_spent);
                    // The total spent line shows the balance amount, not the spend amount set
                    // above.
                    totalView.setText(transactionAmount.getFormattedAmountWithCurrencySymbol(
                            FormatUtils.checkNotNull(fragment.getActivity())));

                    // A non-null bundle-closed time marks the bill as closed, which selects the
                    // card-charge message below.
                    final boolean billClosedForLater = null != order.getBundleClosedAt();

                    /*
                     * Show a different message depending on whether the bill was already closed
                     * or not.
                     */
                    if (0 != transactionAmount.getAmount()) {
                        // Example: a non-zero balance on a closed bill sets the charged-to-card
                        // text to the formatted balance and hides the charged-later row and
                        // divider.
                        if (billClosedForLater) {
                            final String balanceAmountString =
                                    transactionAmount
                                            .getFormattedAmountWithCurrencySymbol(FormatUtils
                                                    .checkNotNull(fragment.getActivity()));
                            final TextView cardChargeTextView =
                                    (TextView) ViewFinder.findView(v,
                                            ViewIds.levelup_receipt_charged_to_card);
                            cardChargeTextView.setText(fragment.getActivity().getString(
                                    StringIds.levelup_receipt_charged_to_card_format,
                                    balanceAmountString));

                            final View dividerLine =
                                    ViewFinder.findView(v,
                                            ViewIds.levelup_receipt_charged_later_to_card_divider);
                            dividerLine.setVisibility(View.GONE);
                            final View chargeRow =
                                    ViewFinder.findView(v,
                                            ViewIds.levelup_receipt_charged_later_to_card_row);
                            chargeRow.setVisibility(View.GONE);

                        } else {
                            // A non-zero balance on an open bill hides the charged-to-card divider
                            // and row, leaving the charged-later row as the layout has it.
                            final View cardChargeRow =
                                    ViewFinder.findView(v, ViewIds.levelup_receipt_charged_to_card_divider);
                            cardChargeRow.setVisibility(View.GONE);
                            final View cardLaterChargeRow =
                                    ViewFinder.findView(v,
                                            ViewIds.levelup_receipt_charged_to_card_row);
                            cardLaterChargeRow.setVisibility(View.GONE);
                        }
                    } else {
                        // A zero balance means nothing was charged to the card, so all four
                        // card-charge rows and dividers are hidden whether or not the bill is
                        // closed.
                        final View cardChargeRow =
                                ViewFinder.findView(v, ViewIds.levelup_receipt_charged_to_card_row);
                        cardChargeRow.setVisibility(View.GONE);
                        final View cardChargeDivider =
                                ViewFinder.findView(v,
                                        ViewIds.levelup_receipt_charged_to_card_divider);
                        cardChargeDivider.setVisibility(View.GONE);
                        final View cardLaterChargeRow =
                                ViewFinder.findView(v,
                                        ViewIds.levelup_receipt_charged_later_to_card_row);
                        cardLaterChargeRow.setVisibility(View.GONE);
                        final View cardLaterChargeDivider =
                                ViewFinder.findView(v,
                                        ViewIds.levelup_receipt_charged_later_to_card_divider);
                        cardLaterChargeDivider.setVisibility(View.GONE);
                    }

                    final MonetaryValue creditAppliedAmount = order.getCreditAppliedAmount();
                    // An absent or zero credit amount hides both the credit-used and
                    // credit-applied rows with their dividers.
                    if (null == creditAppliedAmount || 0 == creditAppliedAmount.getAmount()) {
                        final View cardChargeRow =
                                ViewFinder.findView(v, ViewIds.levelup_receipt_credit_used_divider);
                        cardChargeRow.setVisibility(View.GONE);
                        final View creditUsedRow =
                                ViewFinder.findView(v, ViewIds.levelup_receipt_credit_used_row);
                        creditUsedRow.setVisibility(View.GONE);
                        final View cardLaterChargeRow =
                                ViewFinder.findView(v, ViewIds.levelup_receipt_credit_applied_row);
                        cardLaterChargeRow.setVisibility(View.GONE);
                        final View cardLaterChargeDivider =
                                ViewFinder.findView(v,
                                        ViewIds.levelup_receipt_credit_applied_divider);
                        cardLaterChargeDivider.setVisibility(View.GONE);
                    } else {
                        final TextView creditAppliedRow =
                                (TextView) v.findViewById(ViewIds.levelup_receipt_credit_applied);

                        final String text =
                                fragment.getActivity().getString(StringIds.levelup_credit_prefix);
                        final String amount =
                                creditAppliedAmount.getFormattedAmountWithCurrencySymbol(
                                        FormatUtils.checkNotNull(fragment.getActivity()));

                        // The credit-applied text joins the resource prefix and the formatted
                        // amount with one space.
                        creditAppliedRow.setText(text + " " + amount);

                        final TextView creditUsedView =
                                (TextView) ViewFinder.findView(v,
                                        ViewIds.levelup_receipt_credit_used_caption);

                        // Example: with 500 in credit applied and a zero balance, the caption uses
                        // the credit-paid format with the app name; with a non-zero balance it
                        // uses the credit-used format with the credit amount.
                        if (0 == transactionAmount.getAmount()) {
                            creditUsedView
                                    .setText(fragment.getActivity().getString(
                                            StringIds.levelup_receipt_levelup_credit_paid_format,
                                            fragment.getActivity().getString(StringIds.app_name)));
                        } else {
                            creditUsedView
                                    .setText(fragment.getActivity().getString(
                                            StringIds.levelup_receipt_credit_used_format, amount));
                        }
                    }

                    MonetaryValue creditEarnedAmount = null;
                    if (null != order.getCreditEarnedAmount()) {
                        creditEarnedAmount = order.getCreditEarnedAmount();
                    }

                    // Credit earned that is absent or zero hides the loyalty row and divider;
                    // otherwise both are set VISIBLE, so a reused view shows the row again.
                    if (null == creditEarnedAmount || 0 == creditEarnedAmount.getAmount()) {
                        final View earnedRow =
                                ViewFinder.findView(v,
                                        ViewIds.levelup_receipt_loyalty_earned_row);
                        earnedRow.setVisibility(View.GONE);
                        final View earnedDivider =
                                ViewFinder.findView(v,
                                        ViewIds.levelup_receipt_loyalty_earned_divider);
                        earnedDivider.setVisibility(View.GONE);
                    } else {
                        final String loyaltyAmountString =
                                creditEarnedAmount.getFormattedAmountWithCurrencySymbol(FormatUtils
                                        .checkNotNull(fragment.getActivity()));

                        final String merchantName;
                        if (null != order.getMerchantName()) {
                            merchantName = order.getMerchantName();
                        } else {
                            merchantName = fragment.getActivity().getString(StringIds.app_name);
                        }

                        final TextView loyaltyEarnedCaption =
                                (TextView) ViewFinder.findView(v,
                                        ViewIds.levelup_receipt_loyalty_earned_caption);
                        // The caption is filled with the formatted amount first and the merchant
                        // name second, so the format resource must take its arguments in that
                        // order.
                        loyaltyEarnedCaption.setText(String.format(fragment.getActivity()
                                .getString(StringIds.levelup_receipt_loyalty_earned_format),
                                loyaltyAmountString, merchantName));

                        final View loyaltyEarnedRow =
                                ViewFinder.findView(v, ViewIds.levelup_receipt_loyalty_earned_row);
                        loyaltyEarnedRow.setVisibility(View.VISIBLE);
                        final View loyaltyEarnedDivider =
                                ViewFinder.findView(v,
                                        ViewIds.levelup_receipt_loyalty_earned_divider);
                        loyaltyEarnedDivider.setVisibility(View.VISIBLE);
                    }

                    final TextView refundedView =
                            (TextView) v.findViewById(ViewIds.levelup_receipt_refunded);
                    // A refund time makes the refunded line visible with the balance amount;
                    // otherwise the line is hidden.
                    if (null != order.getRefundedAt()) {
                        refundedView.setVisibility(View.VISIBLE);
                        final String balanceAmountString =
                                transactionAmount
                                        .getFormattedAmountWithCurrencySymbol(FormatUtils
                                                .checkNotNull(fragment.getActivity()));
                        refundedView.setText(fragment.getActivity().getString(
                                StringIds.levelup_receipt_refunded, balanceAmountString));
                    } else {
                        refundedView.setVisibility(View.GONE);
                    }

                    final Context context = FormatUtils.checkNotNull(fragment.getActivity());
                    if (null != order) {
                        final MonetaryValue contributionAmount = order.getContributionAmount();
                        // Only a strictly positive contribution counts, so zero and negative
                        // amounts both hide the contribution container and divider.
                        final boolean hasContribution =
                                null != contributionAmount && 0 < contributionAmount.getAmount();
                        if (hasContribution && null != contributionAmount) {
                            final TextView contributionView =
                                    (TextView) v.findViewById(ViewIds.levelup_receipt_contribution);
                            contributionView.setText(contributionAmount
                                    .getFormattedAmountWithCurrencySymbol(context));
                        }
                        // Visibility is always set from hasContribution, so the contribution rows
                        // reflect this order even if the view was shown before.
                        v.findViewById(ViewIds.levelup_receipt_contribution_container)
                                .setVisibility(hasContribution ? View.VISIBLE : View.GONE);
                        v.findViewById(ViewIds.levelup_receipt_contribution_divider)
                                .setVisibility(hasContribution ? View.VISIBLE : View.GONE);
                    }

                    // The address line and the location image are set only when the order carries
                    // a location id.
                    if (null != order.getLocationWebServiceId()) {
                        final WebImageViewWithOverlay priceImage =
                                (WebImageViewWithOverlay) v
                                        .findViewById(ViewIds.levelup_receipt_webimageview);
                        // The address format resource is given street, locality, region and postal
                        // code in that order.
                        priceImage.setText1(FormatUtils.checkNotNull(v.getContext().getString(
                                StringIds.levelup_receipt_address_format,
                                order.getLocationStreetAddress(), order.getLocationLocality(),
                                order.getLocationRegion(), order.getLocationPostalCode())));

                        try {
                            final LocationImageRequestBuilder locationImageRequestBuilder =
                                    new LocationImageRequestBuilder(FormatUtils.checkNotNull(
                                            fragment.getActivity()));
                            // The image request is built for the location id and only its URL is
                            // used, handed to the fragment's image loader to fetch into the
                            // overlay.
                            final AbstractRequest request =
                                    LocationImageRequestBuilder.newImageRequest(FormatUtils
                                            .checkNotNull(fragment.getActivity()), FormatUtils
                                            .checkNotNull(order.getLocationWebServiceId())
                                            .longValue());

                            // The activity must still be attached.
                            FormatUtils.checkNotNull(fragment.getActivity());
                            final String url =
                                    FormatUtils.checkNotNull(request.getUrl().toString());

                            priceImage.overlayImage.setImageUrl(url,
                                    FormatUtils
                                            .checkNotNull(fragment.imageLoader));
                        } catch (final RequestException e) {
                            /*
                             * The location image is left unset.
                             */
                        }
                    }

                    Long merchantWebServiceId;
                    // The loyalty loader and refresh request run only for orders that name a
                    // merchant.
                    if (null != order.getMerchantWebServiceId()) {
                        merchantWebServiceId =
                                FormatUtils.checkNotNull(order.getMerchantWebServiceId());
                        // initLoader reuses an existing loader with this id instead of creating a
                        // new one, so later loads of the order do not start duplicate loyalty
                        // loaders.
                        fragment.getLoaderManager().initLoader(AbstractReceiptFragment.SECONDARY_REQUEST_CODE,
                                fragment.getArguments(), new LoyaltyLoaderCallbacks(
                                        AbstractReceiptFragment.SECONDARY_REQUEST_CODE, fragment,
                                        merchantWebServiceId));
                        final FragmentActivity activity = FormatUtils.checkNotNull(fragment.getActivity());
                        final android.support.v4.app.FragmentManager fragmentManager =
                                FormatUtils.checkNotNull(fragment.getFragmentManager());
                        final AbstractRequest request =
                                new LoyaltyRequestBuilder(activity,
                                        new AccessTokenCacheRetriever()).build(merchantWebServiceId);
                        // The request is handed to the worker fragment along with a refresh
                        // callback, the loyalty content URI and a selection of "merchant_id = ?"
                        // bound to this merchant's id as a string.
                        LevelUpWorkerFragment.startRequest(
                                fragmentManager,
                                request,
                                new LoyaltyRefreshCallback(request, FormatUtils
                                        .tagFor(LoyaltyRefreshCallback.class)),
                                LoyaltyColumns.getContentUri(activity),
                                String.format(Locale.US, "%s = ?", "merchant_id"),
                                new String[] { merchantWebServiceId.toString() });
                    }

                    // The content is made visible only after every row above has been set, so a
                    // partly filled receipt is never shown.
                    fragment.setContentVisible(true);
                }
            } else {
                // A result from any loader other than the interstitial one is treated as a
                // programming error.
                throw new AssertionError();
            }
        }
    }

    @Override
    public final void onLoaderReset(final Loader<Order> loader) {
        // Only the id is checked; these callbacks keep no reference to the order, so nothing has
        // to be released on reset.
        if (AbstractReceiptFragment.INTERSTITIAL_LOADER_ID != loader.getId()) {
            throw new AssertionError();
        }
    }
}
