package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.meldelia.levelup.core.model.Error;
import com.meldelia.levelup.core.net.error.ErrorCode;
import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.util.ViewFinder;

/**
 * This fragment is shown when the current user is not payment eligible (e.g. delinquent, has no
 * cards, etc.) and provides information to the user.
 */
public final class NotPaymentEligibleFragment extends Fragment {

    /**
     * Constant used to store the {@link Error} in state between lifecycles.
     */
    private static final String ERROR_STATE_KEY = ClassKeyFactory.getStateKey(
            NotPaymentEligibleFragment.class, "mError");

    /**
     * The argument key used for storing the {@link Error} in Bundles.
     */
    private static final String ERROR_ARGUMENT_KEY = ClassKeyFactory.getKey(
            NotPaymentEligibleFragment.class, "mError");

    /**
     * Store the {@link Error} returned by the server to show a string describing the user's
     * ineligibility.
     */
    private Error mError;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins over arguments, so an error set later through setError survives
        // recreation instead of being replaced by the one first passed in.
        if (null != savedInstanceState) {
            mError = savedInstanceState.getParcelable(ERROR_STATE_KEY);
        } else if (null != getArguments()) {
            mError = getArguments().getParcelable(ERROR_ARGUMENT_KEY);
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {

        final View view = inflater.inflate(LayoutIds.levelup_fragment_not_payment_eligible,
                container, false);

        // Binding here covers an error that arrived before the view existed; setError covers one
        // that arrives after.
        bindErrorToView(view);

        return view;
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewFinder.findView(view, android.R.id.button1).setOnClickListener(
                new NotPaymentEligibleClickListener(this));

        ((Button) ViewFinder.findView(getView(), android.R.id.button1))
                .setText(StringIds.levelup_not_payment_eligible_button_text);

    }

    /**
     * Set the error in this fragment and update the view to reflect it.
     * 
     * @param error the {@link Error} returned from the server.
     */
    public final void setError(final Error error) {
        mError = error;

        final View view = getView();
        // Without a view the error is only stored; onCreateView binds it once the view is
        // inflated.
        if (null != view) {
            bindErrorToView(view);
        }
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null error is stored as null, and restoring it leaves mError null, so the view keeps
        // its layout defaults.
        outState.putParcelable(ERROR_STATE_KEY, mError);
    }

    /**
     * Bind a {@link Error} to its {@link View}.
     * 
     * @param view view with which to bind the {@link Error}
     */
    private void bindErrorToView(final View view) {
        // With no error the button and text keep whatever the layout or an earlier bind left in
        // place.
        if (null != mError) {

            final Button button = (Button) ViewFinder.findView(view, android.R.id.button1);
            final String errorCode = mError.getCode();

            // The action button only appears for a missing card or a delinquent bundle, the two
            // codes with a step the user can take from here.
            if (null != errorCode
                    && (errorCode.equals(ErrorCode.NO_CREDIT_CARD.toString()) || errorCode
                            .equals(ErrorCode.DELINQUENT_BUNDLE.toString()))) {
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }

            final TextView text =
                    (TextView) ViewFinder.findView(view, android.R.id.text1);

            ErrorCode code = null;
            // A null code skips lookup entirely, so the server message is the only text that can
            // show.
            if (null != mError.getCode()) {
                code = ErrorCode.fromCode(mError.getCode());
            }

            CharSequence description = null;
            if (null != code) {
                switch (code) {
                    case DEBIT_CARD_ONLY:
                        description =
                                getText(StringIds
                                        .levelup_not_payment_eligible_description_override_debit_card_only);
                        break;

                    case NO_CREDIT_CARD:
                        description = getText(StringIds
                                .levelup_not_payment_eligible_description_override_no_card);
                        break;

                    case DELINQUENT_BUNDLE:
                        description = getText(StringIds
                                .levelup_not_payment_eligible_description_override_delinquent_bundle);
                        break;

                    case EXCESSIVE_CHARGEBACKS:
                        description =
                                getText(StringIds
                                        .levelup_not_payment_eligible_description_override_excessive_chargebacks);
                        break;

                    // Codes without a local override, and unknown codes, leave the description
                    // null so the server message is used.
                    default:
                        /*
                         * Nothing to do here, we'll fall back to the error message.
                         */
                }
            }

            // A local override string takes priority over the server message; if both are empty
            // the text view keeps its previous text.
            if (!TextUtils.isEmpty(description)) {
                text.setText(description);
            } else if (!TextUtils.isEmpty(mError.getMessage())) {
                text.setText(mError.getMessage());
            }
        }
    }
}
