package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.util.TextValidator;
import com.meldelia.levelup.ui.util.ViewFinder;
import com.meldelia.levelup.ui.util.ViewUtils;

/**
 * The gift card order form: the value (one of {@code levelup_gift_card_order_value_amounts}), the
 * recipient's name and e-mail address and an optional message. The name must not be blank and the
 * e-mail address must be well formed; then {@link GiftCardOrderConfirmationFragment} asks the user
 * to confirm the order.
 */
public final class GiftCardOrderFragment extends Fragment implements View.OnClickListener {

    /**
     * Sets {@code args} as the arguments of this fragment, with the merchant whose gift card is
     * ordered.
     *
     * @param args the arguments bundle to fill.
     * @param merchantId the merchant's id.
     * @param merchantName the merchant's name.
     */
    public void setMerchantArguments(@NonNull final Bundle args, final long merchantId,
            @NonNull final String merchantName) {
        // The merchant is stored under the confirmation fragment's keys, so the confirmation
        // screen can copy this fragment's arguments as they are.
        GiftCardOrderConfirmationFragment.putMerchant(args, merchantId, merchantName);
        setArguments(args);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.levelup_fragment_gift_card_order, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The labels are built in the same order as the amounts, so a spinner position also
        // indexes the amount array in onClick.
        final int[] amounts = getResources().getIntArray(R.array.levelup_gift_card_order_value_amounts);
        final String[] labels = new String[amounts.length];
        for (int i = 0; i < amounts.length; i++) {
            labels[i] = new MonetaryValue(amounts[i])
                    .getFormattedCentStrippedAmountWithCurrencySymbol(getActivity());
        }
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        ((Spinner) ViewFinder.findView(view, R.id.levelup_gift_card_order_value)).setAdapter(adapter);

        // button1 is the continue button; onClick is its only listener.
        view.findViewById(android.R.id.button1).setOnClickListener(this);
    }

    /**
     * Checks the form and, when it is filled in correctly, asks the user to confirm the order.
     * The fields are checked from the last to the first, so the first wrong one gets the focus.
     *
     * @param button the continue button.
     */
    @Override
    public void onClick(final View button) {
        final View view = getView();
        ViewUtils.hideKeyboard(view);

        final EditText emailView = ViewFinder.findView(view, R.id.levelup_gift_card_order_recipient_email);
        final EditText nameView = ViewFinder.findView(view, R.id.levelup_gift_card_order_recipient_name);
        final EditText messageView = ViewFinder.findView(view, R.id.levelup_gift_card_order_message);
        final Spinner valueView = ViewFinder.findView(view, R.id.levelup_gift_card_order_value);

        // The address is trimmed before it is matched, and the trimmed value is the one sent.
        final String email = emailView.getText().toString().trim();
        boolean valid = true;
        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailView.setError(null);
        } else {
            emailView.setError(getString(R.string.levelup_gift_card_order_error_email_invalid));
            emailView.requestFocus();
            valid = false;
        }
        // The name is validated before the && so it always runs: both field errors appear at once.
        // Because it runs after the e-mail check, its focus request wins when both fields are
        // wrong.
        valid = TextValidator.validate(nameView) && valid;

        if (valid) {
            // The same resource as the spinner labels, so the selected position picks the amount
            // that was shown.
            final int[] amounts =
                    getResources().getIntArray(R.array.levelup_gift_card_order_value_amounts);
            final GiftCardOrderConfirmationFragment confirmation =
                    new GiftCardOrderConfirmationFragment();
            // A copy of the arguments, so the merchant is carried over without changing this
            // fragment's own arguments.
            confirmation.setOrderArguments(new Bundle(getArguments()),
                    amounts[valueView.getSelectedItemPosition()],
                    nameView.getText().toString().trim(), email,
                    messageView.getText().toString().trim());
            // The confirmation replaces this form in the same container. Back returns to the form
            // with its entries kept.
            getFragmentManager().beginTransaction()
                    .replace(getId(), confirmation, GiftCardOrderConfirmationFragment.class.getName())
                    .addToBackStack(null).commit();
        }
    }
}
