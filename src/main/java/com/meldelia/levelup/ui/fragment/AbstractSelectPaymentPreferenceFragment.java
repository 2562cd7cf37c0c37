/*
 * Lets the user pick a payment preference from up to two options supplied by the server, then
 * submits the choice. On the first creation of the view, a GET of payment_options_summary runs
 * through LevelUpWorkerFragment. Its callback finds this fragment by its class-name tag, stores
 * the summary and calls updateOptions, which labels the option buttons, picks a default selection
 * and fills the description and submit texts through updateViews. The chosen type is kept in the
 * arguments and in saved state as its enum name, and the summary is saved as a Parcelable, so a
 * recreated fragment redraws without fetching again. Clicks on all three buttons go to one
 * PaymentPreferenceClickListener, and submission is a PUT whose callback calls
 * onPaymentPreferenceSubmitted.
 */
package com.meldelia.levelup.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meldelia.levelup.core.model.PaymentOptionsSummary;
import com.meldelia.levelup.core.model.PaymentPreference;
import com.meldelia.levelup.core.model.PaymentPreferenceType;
import com.meldelia.levelup.core.model.factory.json.PaymentOptionsSummaryJsonFactory;
import com.meldelia.levelup.core.model.factory.json.PaymentPreferenceJsonFactory;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.JsonElementRequestBody;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.net.request.config.AccessTokenRequestConfig;
import com.meldelia.levelup.core.net.request.factory.RequestConfig;
import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.callback.AbstractRetryingRefreshCallback;
import com.meldelia.levelup.ui.callback.AbstractSubmitRequestCallback;
import com.meldelia.levelup.ui.util.CreditFormatter;
import com.meldelia.levelup.ui.util.ViewFinder;

import java.util.List;

/**
 * A fragment for selecting between various payment options.
 */
public abstract class AbstractSelectPaymentPreferenceFragment extends AbstractContentFragment {

    /**
     * Key used to store a serialized PaymentPreferenceType enum constant.
     */
    private static final String KEY_SELECTED_PAYMENT_TYPE = ClassKeyFactory.getKey(
            AbstractSelectPaymentPreferenceFragment.class, "mSelectedPaymentPreferenceType"); //$NON-NLS-1$

    /**
     * Key used to store the payment options summary response.
     */
    private static final String KEY_PAYMENT_OPTIONS_SUMMARY = ClassKeyFactory.getStateKey(
            AbstractSelectPaymentPreferenceFragment.class,
            "mPaymentOptionsSummary"); //$NON-NLS-1$

    /**
     * Key used to store the selected payment preference type.
     */
    private static final String KEY_SELECTED_PAYMENT_TYPE_STATE = ClassKeyFactory.getStateKey(
            AbstractSelectPaymentPreferenceFragment.class,
            "mSelectedPaymentPreferenceType"); //$NON-NLS-1$

    /**
     * The first option's UI.
     */
    private Button mFirstOptionButton;

    /**
     * The payment options summary response.
     */
    /* package */PaymentOptionsSummary mPaymentOptionsSummary;

    /**
     * The second option's UI.
     */
    private Button mSecondOptionButton;

    /**
     * The main callbacks.
     */
    private final View.OnClickListener mOptionClickListener = new PaymentPreferenceClickListener(this);

    /**
     * The preference the user has now selected.
     */
    /* package */PaymentPreferenceType mSelectedPaymentPreferenceType;

    /**
     * Set the initially selected payment preference type.
     * 
     * @param arguments the arguments
     * @param selectedPaymentPreferenceType may be {@code null} if there is no payment preference
     *        currently selected.
     */
    public final void setArguments(final Bundle arguments,
            final PaymentPreferenceType selectedPaymentPreferenceType) {
        // Registers the bundle first and then writes into it, so the value lands in the same
        // Bundle the fragment keeps as its arguments.
        super.setArguments(arguments);
        // The enum is stored by name; a null preference is stored as a null string, which onCreate
        // turns back into null.
        String selectedType =
                selectedPaymentPreferenceType == null ? null : selectedPaymentPreferenceType.name();
        arguments.putString(KEY_SELECTED_PAYMENT_TYPE, selectedType);
    }

    /**
     * Called when the selected payment preference is submitted (and successful).
     */
    public abstract void onPaymentPreferenceSubmitted();

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes priority over the arguments, so after recreation the user's latest
        // choice is restored rather than the initial one.
        String saved;
        if (savedInstanceState != null) {
            // This may be null if the summary had not arrived before state was saved;
            // updateOptions then keeps the content hidden.
            mPaymentOptionsSummary = savedInstanceState
                    .getParcelable(KEY_PAYMENT_OPTIONS_SUMMARY);

            saved = savedInstanceState.getString(KEY_SELECTED_PAYMENT_TYPE_STATE);
        } else {
            // On a fresh start the arguments must exist, so setArguments(Bundle,
            // PaymentPreferenceType) has to be called before the fragment is created.
            saved = getArguments().getString(KEY_SELECTED_PAYMENT_TYPE);
        }

        // valueOf accepts only exact constant names, as written by name(); a null string means
        // nothing is preselected, and configureOptionButton later picks the first option.
        mSelectedPaymentPreferenceType = saved == null ? null : PaymentPreferenceType.valueOf(saved);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.levelup_fragment_select_payment_preference,
                container, false);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All three buttons share one listener; the first two get their PaymentPreferenceType as a
        // tag in configureOptionButton.
        mFirstOptionButton = (Button) ViewFinder.findView(view, android.R.id.button1);
        mFirstOptionButton.setOnClickListener(mOptionClickListener);

        mSecondOptionButton = (Button) ViewFinder.findView(view, android.R.id.button2);
        mSecondOptionButton.setOnClickListener(mOptionClickListener);

        ViewFinder.findView(view, android.R.id.button3)
                .setOnClickListener(mOptionClickListener);

        // The summary is fetched only on first creation; after a restore it comes back from saved
        // state instead. The result arrives later through PaymentOptionsSummaryWorkerCallback.
        if (savedInstanceState == null) {
            final RequestConfig config = new AccessTokenRequestConfig(getActivity(),
                    new AccessTokenCacheRetriever());

            LevelUpRequest request = new LevelUpRequest(
                    config.context,
                    HttpMethod.GET,
                    "v15", //$NON-NLS-1$
                    "payment_options_summary", //$NON-NLS-1$
                    null,
                    null,
                    config.accessTokenRetriever);

            LevelUpWorkerFragment.startRequest(getFragmentManager(), request,
                    new PaymentOptionsSummaryWorkerCallback(request));
        }

        // On first creation the summary is still null at this point, so this call only hides the
        // content until the callback delivers the summary.
        updateOptions();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // The button references live only as long as the view; updateOptions must not run until
        // onViewCreated sets them again, which is why the fetch callback checks getView() first.
        mFirstOptionButton = null;
        mSecondOptionButton = null;
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // putParcelable accepts null, so a summary that has not arrived yet is saved as null.
        outState.putParcelable(KEY_PAYMENT_OPTIONS_SUMMARY, mPaymentOptionsSummary);

        String stored = mSelectedPaymentPreferenceType == null ? null :
                mSelectedPaymentPreferenceType.name();
        outState.putString(KEY_SELECTED_PAYMENT_TYPE_STATE, stored);
    }

    /**
     * Disables the button for the selected payment option.
     * 
     * @param button the button for which to check whether it is the active payment option
     */
    private void updateButtonSelection(final Button button) {
        // Enum constants are singletons, so comparing references works: the button tagged with the
        // current selection is disabled and the other is enabled, which marks the active choice.
        button.setEnabled(button.getTag() != mSelectedPaymentPreferenceType);
    }

    /**
     * Configures an option button.
     * 
     * @param optionType the type of option
     * @param button the button to configure
     */
    private void configureOptionButton(final PaymentPreferenceType optionType,
            final Button button) {
        String buttonText;
        // Any type without a text case falls through to default and gets null text.
        switch (optionType) {
            case MONTHLY_BILLING:
                buttonText = getString(
                        StringIds.levelup_select_payment_preference_monthly_billing_option_text);
                break;
            case PRELOAD:
                buttonText = getString(
                        StringIds.levelup_select_payment_preference_preload_option_text);
                break;
            case INSTANT_BILLING:
                buttonText = getString(
                        StringIds.levelup_select_payment_preference_instant_billing_option_text);
                break;
            default:
                buttonText = null;
                break;
        }

        button.setTag(optionType);
        button.setText(buttonText);
        // INVISIBLE rather than GONE keeps the button's space in the layout while hiding an option
        // that has no label.
        button.setVisibility(buttonText == null ? View.INVISIBLE : View.VISIBLE);

        // Only the first configured option fills an empty selection. For example, with options
        // [PRELOAD, MONTHLY_BILLING] and nothing selected, PRELOAD becomes the selection and the
        // second call leaves it unchanged.
        if (mSelectedPaymentPreferenceType == null) {
            mSelectedPaymentPreferenceType = optionType;
        }
    }

    /**
     * Changes properties on the buttons and sets the description text depending on the selected
     * option. Make sure {@link #mSelectedPaymentPreferenceType}, {@link #mFirstOptionButton},
     * {@link #mSecondOptionButton}, and {@link #mPaymentOptionsSummary} are set before calling the
     * method.
     */
    final void updateViews() {
        // Both buttons must already be configured, because their enabled state comes from their
        // tags.
        updateButtonSelection(mFirstOptionButton);
        updateButtonSelection(mSecondOptionButton);

        final TextView descriptionView = (TextView) ViewFinder.findView(getView(), android.R.id.text1);

        // The text stays null for any type without a case, or when the summary is missing, and a
        // null text clears the description.
        String descriptionText = null;

        if (mSelectedPaymentPreferenceType == PaymentPreferenceType.INSTANT_BILLING) {
            descriptionText = getString(
                    StringIds.levelup_select_payment_preference_instant_billing_description_text);
        } else if (mSelectedPaymentPreferenceType == PaymentPreferenceType.MONTHLY_BILLING
                && mPaymentOptionsSummary != null) {
            // For a billing day of 3, the text is "3" followed by getOrdinalSuffix(3); the maximum
            // credit limit is formatted with its currency symbol and with cents stripped.
            int billingDay = mPaymentOptionsSummary.getMonthlyBillingDay();

            String billingDayFormatted = mPaymentOptionsSummary.getMonthlyBillingDay()
                    + CreditFormatter.getOrdinalSuffix(Integer.valueOf(billingDay).intValue());

            String maxCreditFormatted = mPaymentOptionsSummary.getMaxCreditLimitAmount()
                    .getFormattedCentStrippedAmountWithCurrencySymbol(getActivity());

            descriptionText = getString(
                    StringIds.levelup_select_payment_preference_monthly_billing_description_text_format,
                    maxCreditFormatted, billingDayFormatted);
        } else if (mSelectedPaymentPreferenceType == PaymentPreferenceType.PRELOAD
                && mPaymentOptionsSummary != null) {
            String preloadValueFormatted = mPaymentOptionsSummary.getPreloadValueAmount()
                    .getFormattedCentStrippedAmountWithCurrencySymbol(getActivity());

            String preloadReloadThresholdFormatted = mPaymentOptionsSummary
                    .getPreloadReloadThresholdAmount()
                    .getFormattedCentStrippedAmountWithCurrencySymbol(getActivity());

            // The format takes four arguments: the preload value, the reload threshold, the
            // preload value again, and the app name.
            descriptionText = getString(
                    StringIds.levelup_select_payment_preference_preload_description_text_format,
                    preloadValueFormatted, preloadReloadThresholdFormatted,
                    preloadValueFormatted, getString(StringIds.app_name));
        }

        descriptionView.setText(descriptionText);

        final TextView submitView =
                (TextView) ViewFinder.findView(getView(), android.R.id.button3);

        String submitButtonText = null;

        // Instant and monthly billing use fixed labels; only preload needs the summary, to put the
        // preload amount into the label.
        if (mSelectedPaymentPreferenceType == PaymentPreferenceType.INSTANT_BILLING) {
            submitButtonText = getString(
                    StringIds.levelup_select_payment_preference_instant_billing_submit_button_text);
        } else if (mSelectedPaymentPreferenceType == PaymentPreferenceType.MONTHLY_BILLING) {
            submitButtonText = getString(
                    StringIds.levelup_select_payment_preference_monthly_billing_submit_button_text);
        } else if (mSelectedPaymentPreferenceType == PaymentPreferenceType.PRELOAD
                && mPaymentOptionsSummary != null) {
            String preloadValueFormatted = mPaymentOptionsSummary.getPreloadValueAmount()
                    .getFormattedCentStrippedAmountWithCurrencySymbol(getActivity());

            submitButtonText = getString(
                    StringIds.levelup_select_payment_preference_preload_submit_button_text_format,
                    preloadValueFormatted);
        }

        // A null text leaves the submit button without a label.
        submitView.setText(submitButtonText);
    }

    /**
     * Sets the option button types and updates the UI.
     */
    final void updateOptions() {
        if (mPaymentOptionsSummary != null) {
            // Only the first two options get buttons and any further options are ignored; with
            // fewer than two, an unused button keeps whatever tag and text it already had.
            List<PaymentPreferenceType> options = mPaymentOptionsSummary.getOptions();
            int optionCount = options.size();
            if (optionCount > 0) {
                configureOptionButton(options.get(0), mFirstOptionButton);
            }

            if (optionCount > 1) {
                configureOptionButton(options.get(1), mSecondOptionButton);
            }

            updateViews();
            // Content becomes visible only once a summary exists.
            setContentVisible(true);
        } else {
            setContentVisible(false);
        }
    }

    /**
     * Submits the given payment preference.
     * 
     * @param preference the payment preference to submit
     */
    /* package */void submitPaymentPreference(final PaymentPreference preference) {
        final RequestConfig config = new AccessTokenRequestConfig(getActivity(),
                new AccessTokenCacheRetriever());
        // The preference is serialized to JSON and sent as the body of a PUT to
        // apps/payment_preference, with the access token supplied by the config's retriever.
        com.google.gson.JsonElement element = new PaymentPreferenceJsonFactory().toJsonElement(preference);
        JsonElementRequestBody body = new JsonElementRequestBody(element);

        // The response goes to SubmitPaymentPreferenceWorkerCallback, which holds no reference to
        // this fragment and looks it up by tag instead.
        LevelUpWorkerFragment.startRequest(getFragmentManager(),
                new LevelUpRequest(config.context, HttpMethod.PUT, "v15", //$NON-NLS-1$
                        "apps/payment_preference", null, body, //$NON-NLS-1$
                        config.accessTokenRetriever),
                new SubmitPaymentPreferenceWorkerCallback());
    }

    /**
     * A callback to retrieve the payment options summary.
     */
    /* package */static final class PaymentOptionsSummaryWorkerCallback
            extends AbstractRetryingRefreshCallback {

        /**
         * The creator.
         */
        public static final Parcelable.Creator<PaymentOptionsSummaryWorkerCallback> CREATOR
                = createCreator(PaymentOptionsSummaryWorkerCallback.class);

        /**
         * Create an instance of this object to retrieve the payment options summary.
         * 
         * @param request the request
         */
        public PaymentOptionsSummaryWorkerCallback(final AbstractRequest request) {
            super(request, PaymentOptionsSummaryWorkerCallback.class.getName());
        }

        /**
         * Creates an instance of this object from a {@link android.os.Parcel}.
         * 
         * @param in The {@link android.os.Parcel} object from which the instance is read.
         */
        public PaymentOptionsSummaryWorkerCallback(final Parcel in) {
            super(in);
        }

        @Override
        protected final Parcelable parseResponse(final Context context,
                final LevelUpResponse response)
                throws LevelUpResponseException {
            String body = response.body;
            // A response with no body is reported as a LevelUpResponseException rather than
            // parsed.
            if (body == null) {
                throw new LevelUpResponseException(response, null);
            }

            // The parsed summary is returned as the Parcelable content of the response.
            return new PaymentOptionsSummaryJsonFactory().from(body);
        }

        @Override
        protected final void onParsedResponse(final android.support.v4.app.FragmentActivity context,
                final Parcelable content) {
            PaymentOptionsSummary paymentOptionsSummary = (PaymentOptionsSummary) content;

            // The fragment is found by its class name used as a tag, so it must be added to the
            // activity's support FragmentManager under
            // AbstractSelectPaymentPreferenceFragment.class.getName().
            AbstractSelectPaymentPreferenceFragment fragment =
                    (AbstractSelectPaymentPreferenceFragment) context.getSupportFragmentManager().findFragmentByTag(
                            AbstractSelectPaymentPreferenceFragment.class.getName());

            // If no fragment is registered under that tag, there is nothing to update and the
            // result is dropped.
            if (fragment == null) {
                return;
            }

            // The summary is stored even when the view is gone, so a later updateOptions call from
            // onViewCreated can draw it.
            fragment.mPaymentOptionsSummary = paymentOptionsSummary;

            // updateOptions touches the buttons, which exist only while the view does.
            if (fragment.getView() != null) {
                fragment.updateOptions();
            }
        }
    }

    /**
     * A callback for submitting the payment preference.
     */
    /* package */static final class SubmitPaymentPreferenceWorkerCallback
            extends AbstractSubmitRequestCallback<Parcelable> {

        /**
         * The creator.
         */
        public static final Parcelable.Creator<SubmitPaymentPreferenceWorkerCallback> CREATOR
                = createCreator(SubmitPaymentPreferenceWorkerCallback.class);

        /**
         * Creates an instance of this object from a {@link android.os.Parcel}.
         * 
         * @param in the {@link android.os.Parcel} object from which the instance is read.
         */
        public SubmitPaymentPreferenceWorkerCallback(final Parcel in) {
            super(in);
        }

        /**
         * Creates an empty instance of this object.
         */
        public SubmitPaymentPreferenceWorkerCallback() {

        }

        @Override
        protected final void onParsedResponse(final android.support.v4.app.FragmentActivity context,
                final Parcelable content) {
            final AbstractSelectPaymentPreferenceFragment fragment =
                    (AbstractSelectPaymentPreferenceFragment) context.getSupportFragmentManager()
                            .findFragmentByTag(AbstractSelectPaymentPreferenceFragment.class.getName());

            // A successful submission is passed on to the subclass through
            // onPaymentPreferenceSubmitted.
            fragment.onPaymentPreferenceSubmitted();
        }
    }
}
