/*
 * Shows the user's current payment method as a header image, coloured card-type and last-four
 * labels, and a list of label/value rows, with optional payment preference rows and a summary row.
 * bindPaymentMethod rebuilds the whole display from mPaymentMethod, and the content stays hidden
 * from onViewCreated until the first bind. The loader started in onViewCreated hands this fragment
 * to PaymentMethodDetailLoaderCallbacks. Each onResume sends a new payment method request through
 * LevelUpWorkerFragment, together with the payment method content URI and a
 * PaymentMethodRefreshCallback. View fields are set in onViewCreated and cleared in onDestroyView,
 * so binding is only valid while the view exists.
 */
package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.model.paymentmethod.AbstractPaymentMethod;
import com.meldelia.levelup.core.model.paymentmethod.ApplePayCardPaymentMethod;
import com.meldelia.levelup.core.model.paymentmethod.CarrierAccountPaymentMethod;
import com.meldelia.levelup.core.model.paymentmethod.CreditCardPaymentMethod;
import com.meldelia.levelup.core.model.paymentmethod.CreditCardPaymentMethod$Metadata;
import com.meldelia.levelup.core.model.paymentmethod.DebitCardPaymentMethod;
import com.meldelia.levelup.core.model.paymentmethod.DebitCardPaymentMethod$Metadata;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.request.factory.PaymentMethodRequestFactory;
import com.meldelia.levelup.core.storage.provider.PaymentMethodColumns;
import com.meldelia.levelup.ui.BoolIds;
import com.meldelia.levelup.ui.ColorIds;
import com.meldelia.levelup.ui.DrawableResourceIds;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.callback.PaymentMethodRefreshCallback;
import com.meldelia.levelup.ui.util.CreditFormatter;
import com.meldelia.levelup.ui.util.IdGenerator;
import com.meldelia.levelup.ui.util.ViewFinder;

/**
 * Shows the details of the user's payment method, including its payment preferences.
 * 
 * @see SelectPaymentPreferenceClickListener
 * @see PaymentMethodDetailLoaderCallbacks
 */
public final class PaymentMethodDetailFragment extends AbstractContentFragment {
    /**
     * The global ID of the loader used to fetch the {@link AbstractPaymentMethod}.
     */
    private static final int LOADER_ID = IdGenerator.nextId();

    /**
     * Header image for the payment method.
     */
    ImageView mHeaderImage;

    /**
     * TextView that shows the last four digits of the card.
     */
    TextView mCardLast4Text;

    /**
     * TextView that shows the card's type (credit or debit).
     */
    TextView mCardTypeText;

    /**
     * The {@link ViewGroup} to which items should be added.
     */
    ViewGroup mItemsContainer;

    /**
     * Primary action button for the fragment.
     */
    private Button mPrimaryButton;

    /**
     * Button used to edit the payment preferences. Only shown when a payment method exists and
     * payment preference selection is enabled.
     */
    Button mSecondaryButton;

    /**
     * The text view that is shown when the user does not have a payment method.
     */
    TextView mNoneText;

    /**
     * The fetched {@link AbstractPaymentMethod}.
     */
    AbstractPaymentMethod mPaymentMethod;

    /**
     * Rebuild the header and the detail rows for the current {@link AbstractPaymentMethod}.
     */
    void bindPaymentMethod() {
        // Every bind starts from a blank state: texts and tags are cleared and old rows removed.
        // Rebinding after the method changes therefore never keeps rows or card labels from the
        // previous type. The Apple Pay, carrier and fallback branches depend on this, because they
        // never set the card text views.
        mCardLast4Text.setText(null);
        mCardLast4Text.setTag(null);
        mCardTypeText.setText(null);
        mCardTypeText.setTag(null);
        mNoneText.setVisibility(View.GONE);
        mItemsContainer.removeAllViews();

        // The branch is picked by runtime type. A null mPaymentMethod matches no instanceof test
        // and lands in the final else branch, which shows the no-payment-method state.
        if (mPaymentMethod instanceof ApplePayCardPaymentMethod) {
            final ApplePayCardPaymentMethod applePayMethod =
                    (ApplePayCardPaymentMethod) mPaymentMethod;
            final int iconResId = DrawableResourceIds.levelup_payment_method_apple_pay;
            mHeaderImage.setImageResource(iconResId);
            // The tag holds the drawable resource ID that was applied, so it can be read back from
            // the view later. The card text views get colour resource IDs through their tags in
            // the same way.
            mHeaderImage.setTag(Integer.valueOf(iconResId));
            addPaymentMethodRow(applePayMethod.getDescription());

            // For Apple Pay the issuer is shown as an ordinary card type row rather than in the
            // header text views, which stay empty from the reset above.
            final String issuer = applePayMethod.getMetadata().getIssuer();
            final View view = addItemView();

            ((TextView) ViewFinder.findView(view, android.R.id.text1))
                    .setText(StringIds.levelup_payment_method_label_card_type);

            ((TextView) ViewFinder.findView(view, android.R.id.text2)).setText(issuer);

            addPaymentPreferenceRows();
        } else if (mPaymentMethod instanceof CarrierAccountPaymentMethod) {
            final CarrierAccountPaymentMethod carrierMethod =
                    (CarrierAccountPaymentMethod) mPaymentMethod;
            final int iconResId = DrawableResourceIds.levelup_payment_method_sprint;
            mHeaderImage.setImageResource(iconResId);
            mHeaderImage.setTag(Integer.valueOf(iconResId));
            addPaymentMethodRow(carrierMethod.getDescription());
            addPaymentPreferenceRows();
            // For carrier accounts the summary row is added after any preference rows, so it is
            // always the last item in the list.
            addSummaryRow(getString(StringIds.levelup_payment_method_summary_carrier_account));
        } else if (mPaymentMethod instanceof CreditCardPaymentMethod) {
            final CreditCardPaymentMethod creditMethod = (CreditCardPaymentMethod) mPaymentMethod;
            final CreditCardPaymentMethod$Metadata metadata = creditMethod.getMetadata();
            final String issuer = metadata.getIssuer();

            // The brand match is exact and case-sensitive. For example, "Visa" gives the Visa
            // icon, while "VISA" falls to the default branch and gets the no-method icon.
            final int iconResId = getCardIconResId(issuer);
            mHeaderImage.setImageResource(iconResId);
            mHeaderImage.setTag(Integer.valueOf(iconResId));

            final int colorResId = getCardTextColorResId(issuer);
            // getColor turns the colour resource into a packed colour int for setTextColor. The
            // tags below store the resource ID, not this resolved colour.
            final int color = getResources().getColor(colorResId);

            mCardTypeText.setTag(Integer.valueOf(colorResId));
            mCardTypeText.setTextColor(color);
            mCardTypeText.setText(StringIds.levelup_payment_method_credit);

            mCardLast4Text.setTag(Integer.valueOf(colorResId));
            mCardLast4Text.setTextColor(color);
            // The last four digits are an argument to a format string resource, so their placement
            // and any surrounding text come from that resource.
            mCardLast4Text.setText(getString(StringIds.levelup_payment_method_last_4_format,
                    metadata.getLast4()));

            addPaymentMethodRow(creditMethod.getDescription());
            // Month and year are passed as ints; addExpirationRow reduces the year to two digits
            // before formatting.
            addExpirationRow(metadata.getExpirationMonth(), metadata.getExpirationYear());
            addPaymentPreferenceRows();
        } else if (mPaymentMethod instanceof DebitCardPaymentMethod) {
            // The debit branch mirrors the credit branch; only the card type label resource
            // differs.
            final DebitCardPaymentMethod debitMethod = (DebitCardPaymentMethod) mPaymentMethod;
            final DebitCardPaymentMethod$Metadata metadata = debitMethod.getMetadata();
            final String issuer = metadata.getIssuer();

            final int iconResId = getCardIconResId(issuer);
            mHeaderImage.setImageResource(iconResId);
            mHeaderImage.setTag(Integer.valueOf(iconResId));

            final int colorResId = getCardTextColorResId(issuer);
            final int color = getResources().getColor(colorResId);

            mCardTypeText.setTag(Integer.valueOf(colorResId));
            mCardTypeText.setTextColor(color);
            mCardTypeText.setText(StringIds.levelup_payment_method_debit);

            mCardLast4Text.setTag(Integer.valueOf(colorResId));
            mCardLast4Text.setTextColor(color);
            mCardLast4Text.setText(getString(StringIds.levelup_payment_method_last_4_format,
                    metadata.getLast4()));

            addPaymentMethodRow(debitMethod.getDescription());
            addExpirationRow(metadata.getExpirationMonth(), metadata.getExpirationYear());
            addPaymentPreferenceRows();
        } else {
            // The fallback is reached for a null payment method and also for any subtype not
            // tested above. In both cases it shows the none icon, the none text and the none
            // summary.
            final int iconResId = DrawableResourceIds.levelup_payment_method_none;
            mHeaderImage.setImageResource(iconResId);
            mHeaderImage.setTag(Integer.valueOf(iconResId));
            mNoneText.setVisibility(View.VISIBLE);
            addPaymentMethodRow(getString(StringIds.levelup_payment_method_none));
            // addPaymentPreferenceRows returns at once when mPaymentMethod is null. Here it adds
            // rows only when an unrecognised subtype is set.
            addPaymentPreferenceRows();
            addSummaryRow(getString(StringIds.levelup_payment_method_summary_none));
        }

        // The preference button needs both a payment method and the boolean resource that enables
        // preference selection. For example, with a method present but the flag false, it stays
        // GONE.
        if (null != mPaymentMethod) {
            mSecondaryButton.setVisibility(getResources().getBoolean(
                    BoolIds.levelup_enable_payment_preference_selection) ? View.VISIBLE
                    : View.GONE);
        } else {
            mSecondaryButton.setVisibility(View.GONE);
        }

        // Content becomes visible only here, so from onViewCreated until the first bind the
        // fragment shows no unbound content.
        setContentVisible(true);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {

        return inflater
                .inflate(LayoutIds.levelup_fragment_payment_method_detail, container, false);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Hiding content before the views are looked up means the empty layout is never shown
        // before bindPaymentMethod fills it.
        setContentVisible(false);

        mCardLast4Text = (TextView) ViewFinder.findView(view,
                ViewIds.levelup_payment_method_detail_card_last_4_text);

        mCardTypeText = (TextView) ViewFinder.findView(view,
                ViewIds.levelup_payment_method_detail_card_type_text);

        mHeaderImage = (ImageView) ViewFinder.findView(view,
                ViewIds.levelup_payment_method_detail_header_image);

        mItemsContainer = (ViewGroup) ViewFinder.findView(view,
                ViewIds.levelup_payment_method_detail_items);

        mNoneText = (TextView) ViewFinder.findView(view,
                ViewIds.levelup_payment_method_detail_none_text);

        mPrimaryButton = (Button) ViewFinder.findView(view, android.R.id.button1);
        mPrimaryButton.setOnClickListener(new PaymentMethodSelectClickListener(this));

        mSecondaryButton = (Button) ViewFinder.findView(view, android.R.id.button2);
        mSecondaryButton.setOnClickListener(new SelectPaymentPreferenceClickListener(this));

        // initLoader reuses an existing loader with this ID rather than starting a new one. After
        // the view is recreated, the callbacks are attached again without restarting the load.
        getLoaderManager().initLoader(LOADER_ID, null, new PaymentMethodDetailLoaderCallbacks(this));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // A new request is built on every resume, so each return to this screen asks for the
        // payment method again. The access token comes through an AccessTokenCacheRetriever.
        final AbstractRequest request =
                new PaymentMethodRequestFactory(getActivity(), new AccessTokenCacheRetriever())
                        .buildRequest();

        // The request runs through LevelUpWorkerFragment in the fragment manager, not inside this
        // fragment. The payment method content URI goes with it, and the callback is built around
        // the same request.
        LevelUpWorkerFragment.startRequest(getFragmentManager(), request,
                new PaymentMethodRefreshCallback(request, true),
                PaymentMethodColumns.getContentUri(getActivity()), null, null);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // The views are released when the view hierarchy is destroyed, but the fragment itself can
        // live on. bindPaymentMethod and the row helpers must not run between here and the next
        // onViewCreated, because they use these fields.
        mCardLast4Text = null;
        mCardTypeText = null;
        mHeaderImage = null;
        mItemsContainer = null;
        mNoneText = null;
        mPrimaryButton = null;
        mSecondaryButton = null;
    }

    /**
     * Populate the payment preference portion of the detail view.
     */
    final void addPaymentPreferenceRows() {
        // Without a payment method there are no preferences to show.
        if (null == mPaymentMethod) {
            return;
        }

        // Each preference type adds up to two rows, and each row only when its value is present.
        // Any other type adds nothing.
        switch (mPaymentMethod.getPaymentPreferenceType()) {
            case MONTHLY_BILLING: {
                // The billing day is an Integer, so an unset day is null and adds no row. For a
                // day of 3, the format receives 3 and CreditFormatter.getOrdinalSuffix(3).
                final Integer billingDay = mPaymentMethod.getMonthlyBillingDay();
                if (null != billingDay) {
                    final View view = addItemView();

                    ((TextView) ViewFinder.findView(view, android.R.id.text1))
                            .setText(StringIds.levelup_payment_method_label_monthly_billing_date);

                    ((TextView) ViewFinder.findView(view, android.R.id.text2))
                            .setText(getString(
                                    StringIds.levelup_payment_method_monthly_billing_date_format,
                                    billingDay, CreditFormatter.getOrdinalSuffix(billingDay.intValue())));
                }

                // The limit row is independent of the billing day row; either can appear without
                // the other. The amount text comes from MonetaryValue, formatted with the activity
                // as context.
                final MonetaryValue limit = mPaymentMethod.getMonthlyTransactionLimitAmount();
                if (null != limit) {
                    final View view = addItemView();

                    ((TextView) ViewFinder.findView(view, android.R.id.text1))
                            .setText(StringIds.levelup_payment_method_label_monthly_transaction_limit);

                    ((TextView) ViewFinder.findView(view, android.R.id.text2)).setText(limit
                            .getFormattedCentStrippedAmountWithCurrencySymbol(getActivity()));
                }
            }
                // The break sits after the case block's closing brace. The braces scope each
                // case's view variables, so the cases can reuse the same names.
                break;
            case PRELOAD: {
                final MonetaryValue preloadValue = mPaymentMethod.getPreloadValueAmount();
                if (null != preloadValue) {
                    final View view = addItemView();

                    ((TextView) ViewFinder.findView(view, android.R.id.text1))
                            .setText(StringIds.levelup_payment_method_label_preload_amount);

                    ((TextView) ViewFinder.findView(view, android.R.id.text2)).setText(preloadValue
                            .getFormattedCentStrippedAmountWithCurrencySymbol(getActivity()));
                }

                // The preload amount and the reload threshold are checked separately, so either
                // row can appear alone.
                final MonetaryValue thresholdValue = mPaymentMethod.getPreloadReloadThresholdAmount();
                if (null != thresholdValue) {
                    final View view = addItemView();

                    ((TextView) ViewFinder.findView(view, android.R.id.text1))
                            .setText(StringIds.levelup_payment_method_label_preload_reload_threshold);

                    ((TextView) ViewFinder.findView(view, android.R.id.text2)).setText(thresholdValue
                            .getFormattedCentStrippedAmountWithCurrencySymbol(getActivity()));
                }
            }
                break;
            default:
                break;
        }
    }

    /**
     * Retrieve an icon for a card brand.
     * 
     * @param brand brand name of the card.
     * @return drawable resource ID.
     */
    private static int getCardIconResId(final String brand) {
        final int resId;
        // A switch on a String compares with equals. Any brand other than these four exact
        // spellings gets the no-method icon.
        switch (brand) {
            case "American Express":
                resId = DrawableResourceIds.levelup_payment_method_american_express;
                break;
            case "Discover":
                resId = DrawableResourceIds.levelup_payment_method_discover;
                break;
            case "MasterCard":
                resId = DrawableResourceIds.levelup_payment_method_mastercard;
                break;
            case "Visa":
                resId = DrawableResourceIds.levelup_payment_method_visa;
                break;
            default:
                /*
                 * We always have to supply some default value here.
                 */
                resId = DrawableResourceIds.levelup_payment_method_none;
                break;
        }
        return resId;
    }

    /**
     * Retrieve a text color based on the card's brand.
     * 
     * @param brand brand name of the card.
     * @return color resource ID for fetching the color.
     */
    private static int getCardTextColorResId(final String brand) {
        final int resId;
        // Only Discover gets the dark text colour. Every other brand, including unknown ones, gets
        // the light colour.
        switch (brand) {
            case "Discover":
                resId = ColorIds.levelup_payment_method_header_image_card_text_dark;
                break;
            default:
                resId = ColorIds.levelup_payment_method_header_image_card_text_light;
                break;
        }
        return resId;
    }

    /*
     * Row-creation methods.
     */

    /**
     * Inflate an item row and add it to the items container.
     * 
     * @return inflated view.
     */
    final View addItemView() {
        // Inflating with the container as parent but attachToRoot false applies the container's
        // layout parameters to the row and leaves attaching it to the explicit addView below. With
        // true, inflate would return the container instead of the row.
        final View itemView = getActivity().getLayoutInflater().inflate(
                LayoutIds.levelup_fragment_payment_method_detail_item, mItemsContainer, false);

        // Rows appear in the order the helpers are called. This is why each branch of
        // bindPaymentMethod adds the payment method row first.
        mItemsContainer.addView(itemView);
        return itemView;
    }

    /**
     * Add a summary row.
     * 
     * @param text text to add.
     */
    private void addSummaryRow(final String text) {
        // Summary rows use their own layout and put their text in android.R.id.summary instead of
        // the text1/text2 label pair used by item rows.
        final View view = getActivity().getLayoutInflater().inflate(
                LayoutIds.levelup_fragment_payment_method_detail_summary_item, mItemsContainer,
                false);

        mItemsContainer.addView(view);

        ((TextView) ViewFinder.findView(view, android.R.id.summary)).setText(text);
    }

    /**
     * Add a payment method row.
     * 
     * @param text text to add.
     */
    private void addPaymentMethodRow(final String text) {
        // The label is a fixed string resource. The value is the caller's text, such as the
        // method's description or the none string.
        final View view = addItemView();

        ((TextView) ViewFinder.findView(view, android.R.id.text1))
                .setText(StringIds.levelup_payment_method_label_payment_method);

        ((TextView) ViewFinder.findView(view, android.R.id.text2)).setText(text);
    }

    /**
     * Add an expiration row.
     * 
     * @param expirationMonth month of expiration.
     * @param expirationYear year of expiration.
     */
    private void addExpirationRow(final int expirationMonth, final int expirationYear) {
        // The year is reduced with % 100 so that only two digits reach the format; for example,
        // 2045 becomes 45.
        final View view = addItemView();

        ((TextView) ViewFinder.findView(view, android.R.id.text1))
                .setText(StringIds.levelup_payment_method_label_expiration_date);

        ((TextView) ViewFinder.findView(view, android.R.id.text2)).setText(getString(
                StringIds.levelup_payment_method_expiration_date_format, expirationMonth,
                expirationYear % 100));
    }
}
