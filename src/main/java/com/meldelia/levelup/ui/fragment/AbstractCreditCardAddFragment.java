package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.JsonElementRequestBody;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.fragment.dialog.ExpirationDateCallback;
import com.meldelia.levelup.ui.util.IdGenerator;
import com.meldelia.levelup.ui.util.TextValidator;
import com.meldelia.levelup.ui.util.ViewFinder;
import com.meldelia.levelup.ui.util.ViewUtils;

import java.util.Calendar;

/**
 * Base fragment for adding a credit or debit card: card number, expiration date (from a picker), security code
 * and billing ZIP code. The fields are checked on the device before anything is sent:
 * <ul>
 * <li>the card number must have 12 to 19 digits and pass the Luhn check;</li>
 * <li>an expiration date must be chosen, and it must not be before the current month;</li>
 * <li>the security code must have 3 or 4 digits;</li>
 * <li>the ZIP code must not be blank.</li>
 * </ul>
 * The card is sent with {@code POST v14/credit_cards} and the body {@code {"credit_card": {"number": ...,
 * "expiration_month": ..., "expiration_year": ..., "cvv": ..., "postal_code": ...}}}. The form is shown once the
 * stored user has been loaded. Subclasses show the expiration date picker and supply the worker fragment whose
 * callback stores the new card.
 */
public abstract class AbstractCreditCardAddFragment extends AbstractContentFragment
        implements ExpirationDateCallback {

    /**
     * The loader id of the stored user.
     */
    /* package */static final int loaderId = IdGenerator.nextId();

    /**
     * Saved state key for {@link #expirationMonth}.
     */
    private static final String KEY_EXPIRATION_MONTH = ClassKeyFactory.getStateKey(
            AbstractCreditCardAddFragment.class, "expirationMonth"); //$NON-NLS-1$

    /**
     * Saved state key for {@link #expirationYear}.
     */
    private static final String KEY_EXPIRATION_YEAR = ClassKeyFactory.getStateKey(
            AbstractCreditCardAddFragment.class, "expirationYear"); //$NON-NLS-1$

    /**
     * The fewest digits a card number has.
     */
    private static final int MIN_CARD_NUMBER_LENGTH = 12;

    /**
     * The most digits a card number has.
     */
    private static final int MAX_CARD_NUMBER_LENGTH = 19;

    /**
     * True between {@link #onResume()} and {@link #onPause()}.
     */
    /* package */boolean resumed;

    /**
     * The chosen one-based expiration month, or -1 if none has been chosen.
     */
    private int expirationMonth = -1;

    /**
     * The chosen expiration year, or -1 if none has been chosen.
     */
    private int expirationYear = -1;

    /**
     * @param request the card request.
     * @return the worker fragment that runs {@code request} with the callback of the concrete screen.
     */
    protected abstract LevelUpWorkerFragment<?> createWorkerFragment(AbstractRequest request);

    /**
     * Shows the expiration date picker. The picker finds this fragment by its tag and reports the result through
     * {@link #onExpirationDateSet(int, int)}.
     *
     * @param month the one-based month to start at, or -1 if none has been chosen.
     * @param year the year to start at, or -1 if none has been chosen.
     */
    protected abstract void showExpirationDatePicker(int month, int year);

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (null != savedInstanceState) {
            // The -1 default covers a saved state without these keys and means "none chosen".
            expirationMonth = savedInstanceState.getInt(KEY_EXPIRATION_MONTH, -1);
            expirationYear = savedInstanceState.getInt(KEY_EXPIRATION_YEAR, -1);
        }

        // initLoader reuses a loader that already exists under this id, so a recreated fragment
        // does not start a second load.
        getLoaderManager().initLoader(loaderId, null, new CreditCardAddUserLoaderCallbacks(this, (byte) 0));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.levelup_fragment_add_credit_card, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final EditText cardNumber = ViewFinder.findView(view, R.id.levelup_cc_number);
        // Any spaces the watcher adds for display are stripped again by getCardNumber before
        // validating or sending.
        cardNumber.addTextChangedListener(new CardNumberTextWatcher());

        final CreditCardFormClickListener clickListener = new CreditCardFormClickListener(this);
        view.findViewById(R.id.levelup_cc_expiration).setOnClickListener(clickListener);
        view.findViewById(android.R.id.button1).setOnClickListener(clickListener);
        // The IME action on the last field submits the form, the same as the button.
        ViewUtils.setImeAction((TextView) ViewFinder.findView(view, R.id.levelup_cc_postal_code),
                new CreditCardAddRunnable(this, (byte) 0));

        // onCreate has already restored the choice, so a restored date shows as soon as the view
        // exists.
        updateExpirationView();

        // Shown once the stored user has been loaded.
        setContentVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        resumed = true;
        // A number restored with the view state is formatted again once the view is laid out.
        getView().post(new CardNumberFormatRunnable(this));
    }

    @Override
    public void onPause() {
        super.onPause();

        resumed = false;
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saved even when -1, so that restoring gives back "none chosen".
        outState.putInt(KEY_EXPIRATION_MONTH, expirationMonth);
        outState.putInt(KEY_EXPIRATION_YEAR, expirationYear);
    }

    @Override
    public void onExpirationDateSet(final int year, final int monthOfYear) {
        expirationYear = year;
        expirationMonth = monthOfYear;
        updateExpirationView();
    }

    @Override
    public void onExpirationCancelled() {
        // The previous choice, if any, stays.
    }

    /**
     * @return the digits of the entered card number, without the spaces added for display.
     */
    @NonNull
    /* package */String getCardNumber() {
        // For example, "4111 1111 1111 1111" becomes "4111111111111111".
        return getCardNumberView().getText().toString().replaceAll("[^0-9]", ""); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * @return the card number field.
     */
    @NonNull
    /* package */EditText getCardNumberView() {
        return ViewFinder.findView(getView(), R.id.levelup_cc_number);
    }

    /**
     * Shows the expiration date picker at the current choice.
     */
    /* package */void onExpirationClicked() {
        showExpirationDatePicker(expirationMonth, expirationYear);
    }

    /**
     * Checks the entered card and sends it. A field that fails its check gets an error and nothing is sent; the
     * fields are checked from the last to the first, so the first wrong one ends up with the focus. Only one card
     * request runs at a time.
     */
    /* package */void addCreditCard() {
        final View view = getView();
        // With no view there are no fields to check, so nothing is sent.
        if (null == view) {
            return;
        }
        ViewUtils.hideKeyboard(view);

        final EditText postalCodeView = ViewFinder.findView(view, R.id.levelup_cc_postal_code);
        final EditText cvvView = ViewFinder.findView(view, R.id.levelup_cc_cvv);
        final TextView expirationView = ViewFinder.findView(view, R.id.levelup_cc_expiration);
        final EditText cardNumberView = getCardNumberView();

        // Every check runs and only clears the flag, so all wrong fields show their errors in one
        // pass instead of stopping at the first.
        boolean valid = TextValidator.validate(postalCodeView);

        final String cvv = cvvView.getText().toString().trim();
        if (isValidCvv(cvv)) {
            cvvView.setError(null);
        } else {
            cvvView.setError(getString(R.string.levelup_cc_add_error_cvv_invalid));
            cvvView.requestFocus();
            valid = false;
        }

        // A -1 in either value means no date has been chosen.
        if (-1 == expirationMonth || -1 == expirationYear) {
            setFieldError(expirationView, R.string.levelup_cc_add_error_expiration_required);
            valid = false;
        } else if (isExpired(expirationMonth, expirationYear, Calendar.getInstance())) {
            setFieldError(expirationView, R.string.levelup_cc_add_error_expired);
            valid = false;
        } else {
            expirationView.setError(null);
        }

        final String cardNumber = getCardNumber();
        if (isValidCardNumber(cardNumber)) {
            cardNumberView.setError(null);
        } else {
            cardNumberView.setError(getString(R.string.levelup_cc_add_error_number_invalid));
            cardNumberView.requestFocus();
            valid = false;
        }

        if (valid) {
            final JsonObject creditCard = new JsonObject();
            creditCard.addProperty("number", cardNumber); //$NON-NLS-1$
            // Month and year are sent as numbers. The card number and cvv are sent as strings, so
            // leading zeros such as in "012" are kept.
            creditCard.addProperty("expiration_month", Integer.valueOf(expirationMonth)); //$NON-NLS-1$
            creditCard.addProperty("expiration_year", Integer.valueOf(expirationYear)); //$NON-NLS-1$
            creditCard.addProperty("cvv", cvv); //$NON-NLS-1$
            creditCard.addProperty("postal_code", postalCodeView.getText().toString().trim()); //$NON-NLS-1$
            final JsonObject root = new JsonObject();
            root.add("credit_card", creditCard); //$NON-NLS-1$

            final LevelUpWorkerFragment<?> workerFragment = createWorkerFragment(new LevelUpRequest(getActivity(),
                    HttpMethod.POST, "v14", "credit_cards", null, new JsonElementRequestBody(root), //$NON-NLS-1$ //$NON-NLS-2$
                    new AccessTokenCacheRetriever()));
            // The tag is the worker class name, so a second tap while that worker is still
            // attached does not add another request.
            final String tag = workerFragment.getClass().getName();
            if (null == getFragmentManager().findFragmentByTag(tag)) {
                getFragmentManager().beginTransaction().add(workerFragment, tag).commit();
            }
        }
    }

    /**
     * @param number the digits of a card number.
     * @return true if {@code number} has 12 to 19 digits and passes the Luhn (mod 10) check.
     */
    /* package */static boolean isValidCardNumber(@NonNull final String number) {
        // The digit check also guards callers that pass text other than the output of
        // getCardNumber.
        if (number.length() < MIN_CARD_NUMBER_LENGTH || number.length() > MAX_CARD_NUMBER_LENGTH
                || !number.matches("[0-9]+")) { //$NON-NLS-1$
            return false;
        }

        // From the rightmost digit, every second digit is doubled; a doubled digit above 9 counts as its digit
        // sum (value - 9).
        int sum = 0;
        boolean doubled = false;
        // For example, "4111111111111111" has seven doubled 1s (14), the leading 4 doubled (8) and
        // eight plain 1s (8). That gives 30, which passes.
        for (int i = number.length() - 1; i >= 0; i--) {
            // Only '0' to '9' are left here, so this yields 0 to 9.
            int digit = number.charAt(i) - '0';
            if (doubled) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubled = !doubled;
        }
        return 0 == sum % 10;
    }

    /**
     * @param cvv the entered security code.
     * @return true if {@code cvv} has 3 or 4 digits.
     */
    /* package */static boolean isValidCvv(@NonNull final String cvv) {
        // matches() must cover the whole string, so "12" and "12345" fail. Surrounding spaces are
        // trimmed by the caller.
        return cvv.matches("[0-9]{3,4}"); //$NON-NLS-1$
    }

    /**
     * @param month the one-based expiration month.
     * @param year the expiration year.
     * @param now the current time.
     * @return true if the card expired before the current month; a card is valid through its expiration month.
     */
    /* package */static boolean isExpired(final int month, final int year, @NonNull final Calendar now) {
        final int currentYear = now.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based; adding 1 lets it be compared with the one-based month.
        final int currentMonth = now.get(Calendar.MONTH) + 1;
        // A card expiring in the current month passes, and one expiring the month before fails.
        return year < currentYear || (year == currentYear && month < currentMonth);
    }

    /**
     * Shows the chosen expiration date in its field.
     */
    private void updateExpirationView() {
        final View view = getView();
        if (null != view) {
            final TextView expirationView = ViewFinder.findView(view, R.id.levelup_cc_expiration);
            if (-1 == expirationMonth || -1 == expirationYear) {
                expirationView.setText(null);
            } else {
                expirationView.setText(getString(R.string.levelup_cc_add_expiration_format,
                        Integer.valueOf(expirationMonth), Integer.valueOf(expirationYear)));
                // Clears a "required" or "expired" error left from an earlier submit.
                expirationView.setError(null);
            }
        }
    }

    /**
     * Marks a field as wrong and gives it the focus.
     *
     * @param field the field.
     * @param messageId the error message.
     */
    private void setFieldError(@NonNull final TextView field, final int messageId) {
        field.setError(getString(messageId));
        field.requestFocus();
    }
}
