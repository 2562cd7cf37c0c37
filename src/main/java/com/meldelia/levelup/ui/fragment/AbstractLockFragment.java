package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldelia.levelup.ui.IntegerResourceIds;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.UiResources;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.ui.util.IdGenerator;

import java.util.Arrays;

/**
 * This fragment provides a PIN-entry lock UI for entering numerical passwords. To change the PIN
 * length, update {@link com.meldelia.levelup.ui.IntegerResourceIds#levelup_lock_pin_length}.
 *
 * <p>The keys are the views tagged with the names in
 * {@link com.meldelia.levelup.ui.UiResources#levelup_lock_key_names}; the entry at the same index in
 * {@link com.meldelia.levelup.ui.UiResources#levelup_lock_key_values} is the value that a key enters.
 */
public abstract class AbstractLockFragment extends AbstractContentFragment {
    protected static final int loaderId = IdGenerator.nextId();
    private static final String enteredPasswordKey = ClassKeyFactory.getStateKey(
            AbstractLockFragment.class, "mEnteredPassword"); //$NON-NLS-1$
    private static final String messageKey =
            ClassKeyFactory.getStateKey(AbstractLockFragment.class, "mMessage"); //$NON-NLS-1$
    private static final String pinKey =
            ClassKeyFactory.getStateKey(AbstractLockFragment.class, "mPin"); //$NON-NLS-1$
    /**
     * The container of the indicators for the entered digits.
     */
    private ViewGroup indicatorContainer;
    /**
     * The tags of the keys that this fragment contains.
     */
    private String[] keyTags;
    /**
     * The digit values that this fragment contains.
     */
    private int[] keyValues;
    /**
     * The message that this fragment displays to the user.
     */
    public String message;
    /**
     * The actual PIN number.
     */
    public String pin;
    /**
     * The actual value as the user enters it.
     */
    private final StringBuilder enteredPassword = new StringBuilder();
    /**
     * The TextView to hold the title message.
     */
    private TextView titleView;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (null != savedInstanceState) {
            // Restores digits entered before recreation; the builder starts empty, so nothing is
            // doubled.
            this.enteredPassword.append(savedInstanceState.getCharSequence(enteredPasswordKey));
            this.message = savedInstanceState.getString(messageKey);
            this.pin = savedInstanceState.getString(pinKey);
        }

        getLoaderManager().initLoader(loaderId, null,
                new LockPasswordLoaderCallbacks(this, (byte) 0));
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.levelup_fragment_lock, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Content stays hidden until setPin supplies the PIN.
        if (null == this.pin) {
            setContentVisible(false);
        }

        this.indicatorContainer = (ViewGroup) getView().findViewById(ViewIds.levelup_lock_indicators);
        this.titleView = (TextView) getView().findViewById(android.R.id.text1);

        this.keyTags =
                this.getActivity().getResources().getStringArray(
                        UiResources.levelup_lock_key_names);
        this.keyValues =
                this.getActivity().getResources().getIntArray(
                        UiResources.levelup_lock_key_values);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putCharSequence(enteredPasswordKey, this.enteredPassword);
        outState.putString(messageKey, this.message);
        outState.putString(pinKey, this.pin);
    }

    /**
     * React to a new key event.
     *
     * @param keyCode the keyCode of the key or button pressed.
     * @param event the event object.
     * @return key event handling result.
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    public final boolean handleKeyEvent(final int keyCode, final KeyEvent event) {
        // Fetch a number character associated with this key, if any.
        final char c = event.getNumber();
        // Hardware digit keys are routed through the on-screen key tagged with that digit, so the
        // values match a tap.
        if (Character.isDigit(c)) {
            // Click the button corresponding to the number pressed, if possible.
            final View button = getView().findViewWithTag(String.valueOf(c));
            if (null != button) {
                enterKey(button);
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_DEL) {
            // Delete the last character entered.
            deleteLast();
            return true;
        }
        return false;
    }

    /**
     * Sets the message displayed to the user.
     *
     * @param message The new message to be displayed.
     */
    public final void setMessage(final String message) {
        this.message = message;
        if (null != this.titleView) {
            this.titleView.setText(this.message);
        }
    }

    /**
     * Sets the PIN code that this class will need to match to unlock.
     *
     * @param pin The new PIN code.
     */
    protected void setPin(final String pin) {
        this.pin = pin;
        // Must run after view creation: titleView, keyTags and the views are used without null
        // checks.
        this.titleView.setText(this.message);
        final LockKeyClickListener keyListener = new LockKeyClickListener(this, (byte) 0);
        for (final String keyTag : this.keyTags) {
            this.getView().findViewWithTag(keyTag)
                    .setOnClickListener(keyListener);
        }
        this.getView().findViewById(
                ViewIds.levelup_lock_key_backspace)
                .setOnClickListener(keyListener);

        // Update indicators
        updateIndicators();
        setContentVisible(true);
    }

    /**
     * Adds the digit of the key that was pressed to the PIN entered by the user.
     *
     * @param v View of the pressed key.
     */
    /* package */ void enterKey(final View v) {
        // binarySearch requires levelup_lock_key_names to be sorted; an unsorted array can miss a
        // key that exists.
        final int position =
                Arrays.binarySearch(this.keyTags, v.getTag());
        if (position < 0) {
            throw new AssertionError("No PIN lock key named: " + v.getTag()); //$NON-NLS-1$
        }

        // Append the value to what we've already entered.
        this.enteredPassword.append(this.keyValues[position]);

        // Update the indicator that shows how many key presses have been
        // received.
        updateIndicators();

        final String enteredPasswordString = enteredPassword.toString();

        // After we've received enough key presses (determined by an
        // integer resource), process the PIN-entry action.
        final int pinLength =
                getResources().getInteger(IntegerResourceIds.levelup_lock_pin_length);
        // At full length the PIN is reported, and entry is cleared before the delayed LockRunnable
        // runs 500 ms later.
        if (enteredPasswordString.length() >= pinLength) {
            onPinEntered(enteredPasswordString);
            enteredPassword.delete(0, enteredPassword.length());
            indicatorContainer.postDelayed(new LockRunnable(this), 500L);
        }
    }

    /**
     * Delete the last digit entered by the user, if there is one. If none exists, no action will be
     * taken.
     */
    final void deleteLast() {
        if (this.enteredPassword.length() > 0) {
            this.enteredPassword.delete(this.enteredPassword.length() - 1,
                    this.enteredPassword.length());
        }
        // Indicators are refreshed even when nothing was deleted.
        updateIndicators();
    }

    /**
     * Updates the indicator representing how many digits the user has entered.
     */
    final void updateIndicators() {
        // Indicator i is selected while i digits or fewer lie before it; for example, 2 digits
        // select indicators 0 and 1.
        for (int x = 0; x < indicatorContainer.getChildCount(); x++) {
            final View v = indicatorContainer.getChildAt(x);

            if (x < this.enteredPassword.length()) {
                v.setSelected(true);
            } else {
                v.setSelected(false);
            }
        }
    }

    /**
     * This callback is called when the user has entered a PIN of the required length.
     *
     * @param enteredPin the PIN that the user entered.
     */
    protected abstract void onPinEntered(final String enteredPin);
}
