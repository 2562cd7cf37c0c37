package com.meldelia.levelup.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.fragment.AbstractLockFragment;
import com.meldelia.levelup.ui.util.LockPreferences;

/**
 * The keypad of {@link CreateLockActivity}. The stored PIN arrives through
 * {@link #setPin(String)}: when it is empty, the first PIN entered is asked for again and stored
 * when both match; otherwise entering the stored PIN removes it. Either way the screen then
 * closes with {@link Activity#RESULT_OK}.
 */
public final class CreateLockActivity$CreateLockFragment extends AbstractLockFragment {

    /**
     * Saved state key for {@link #firstEntry}.
     */
    private static final String KEY_FIRST_ENTRY = ClassKeyFactory.getStateKey(
            CreateLockActivity$CreateLockFragment.class, "mFirstEntry"); //$NON-NLS-1$

    /**
     * The new PIN as first entered, waiting for the confirmation; null before it is entered.
     */
    private String firstEntry;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (null != savedInstanceState) {
            firstEntry = savedInstanceState.getString(KEY_FIRST_ENTRY);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(KEY_FIRST_ENTRY, firstEntry);
    }

    @Override
    protected void setPin(final String storedPin) {
        // A message already shown is kept rather than replaced by the prompt.
        if (null == message) {
            // An empty stored PIN means the lock is off, so a new PIN is chosen; otherwise the
            // current PIN is asked for.
            setMessage(getString(storedPin.isEmpty() ? R.string.levelup_create_lock_choose_pin
                    : StringIds.levelup_lock_enter_password));
        }
        super.setPin(storedPin);
    }

    @Override
    protected void onPinEntered(final String enteredPin) {
        final Activity activity = FormatUtils.checkNotNull(getActivity());

        // A non-empty stored PIN means the lock is on, so this entry can only turn it off.
        if (!pin.isEmpty()) {
            // Turning the lock off needs the current PIN.
            if (TextUtils.equals(enteredPin, pin)) {
                // Storing an empty PIN turns the lock off.
                finish(activity, "", R.string.levelup_create_lock_turned_off);
            } else {
                // A wrong PIN leaves the lock on and keeps the screen open for another try.
                setMessage(getString(StringIds.levelup_lock_incorrect_password));
            }
        } else if (null == firstEntry) {
            // Kept, and saved across recreation, until the confirmation arrives.
            firstEntry = enteredPin;
            setMessage(getString(R.string.levelup_create_lock_confirm_pin));
        } else if (TextUtils.equals(enteredPin, firstEntry)) {
            finish(activity, enteredPin, R.string.levelup_create_lock_turned_on);
        } else {
            // On a mismatch the first entry is dropped, so the next PIN entered starts over as a
            // new choice.
            firstEntry = null;
            setMessage(getString(R.string.levelup_create_lock_pins_differ));
        }
    }

    /**
     * Stores the new PIN and closes the screen.
     *
     * @param activity the activity to close.
     * @param newPin the PIN to store, empty to turn the lock off.
     * @param messageId the message telling the user what changed.
     */
    private static void finish(final Activity activity, final String newPin, final int messageId) {
        // The PIN is stored before the result is set, so RESULT_OK always follows a stored change.
        LockPreferences.setLockToken(activity.getApplicationContext(), newPin);
        Toast.makeText(activity, messageId, Toast.LENGTH_SHORT).show();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
