package com.meldelia.levelup.ui.fragment.tip;

import android.animation.LayoutTransition;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.core.util.Platform;
import com.meldelia.levelup.ui.ColorIds;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.util.CreditFormatter;
import com.meldelia.levelup.ui.util.ViewFinder;

/**
 * A tip selector that lets the user enter the tip on a keypad.
 */
public abstract class AbstractKeypadTipSelectorFragment extends AbstractGenericTipSelectorFragment {

    private static final String ENTERED_TIP_KEY = ClassKeyFactory.getStateKey(AbstractKeypadTipSelectorFragment.class,
            "mEnteredTip"); //$NON-NLS-1$

    /**
     * The entered tip digits, internally.
     *
     * @see #getEnteredTipValue().
     */
    final StringBuilder enteredDigits = new StringBuilder();

    /**
     * The "done" button.
     */
    private View doneButton;

    /**
     * The keypad view.
     */
    View keypadContainer;

    /**
     * The text view the tip is entered into.
     */
    private EditText tipText;

    /*
     * Restores the digits that were entered before the state was saved.
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // The restored digits are appended to the builder, which is empty at this point, so
            // they become the whole entry. If the key is absent,
            // StringBuilder.append(CharSequence) adds the text "null".
            enteredDigits.append(savedInstanceState.getCharSequence(ENTERED_TIP_KEY));
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {

        return inflater.inflate(LayoutIds.levelup_fragment_keypad_tip_selector,
                container, false);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final ViewGroup content =
                (ViewGroup) ViewFinder.findView(view, ViewIds.levelup_fragment_content);

        // Setting the CHANGE delays to 0 makes the content resize at once when the keypad is shown
        // or hidden, instead of waiting for the appear or disappear animation to finish.
        if (Platform.supportsLayoutTransitions()) {
            final LayoutTransition transition =
                    content.getLayoutTransition();
            transition.setStartDelay(LayoutTransition.CHANGE_APPEARING, 0);
            transition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, 0);
        }

        tipText = (EditText) ViewFinder.findView(view, android.R.id.text1);
        doneButton = ViewFinder.findView(view, android.R.id.button1);
        keypadContainer = ViewFinder.findView(view, ViewIds.levelup_keypad_container);

        final KeypadClickListener keypadClickListener = new KeypadClickListener(this);
        tipText.setOnClickListener(keypadClickListener);
        doneButton.setOnClickListener(keypadClickListener);

        final KeypadKeyListener keypadListener = new KeypadKeyListener(this);

        // The digit keys are found by their tags "0" through "9". KeypadKeyListener reads the same
        // tag back to learn which digit was pressed.
        for (int i = 0, max = 10; i < max; i++) {
            final Button key =
                    (Button) FormatUtils.checkNotNull(
                            view.findViewWithTag(Integer.toString(i)));
            key.setOnClickListener(keypadListener);
        }

        final ImageButton deleteKey =
                (ImageButton) ViewFinder.findView(view, ViewIds.levelup_keypad_key_backspace);
        deleteKey.setOnClickListener(keypadListener);

        // Tint the backspace key with the text color of the theme's button style.
        final Resources.Theme theme =
                FormatUtils.checkNotNull(getActivity().getTheme());
        // This resolves the theme's button style to its resource id, then reads that style's
        // textColor. If the color is missing, it falls back to TRANSPARENT.
        final TypedValue backgroundValue = new TypedValue();
        theme.resolveAttribute(android.R.attr.buttonStyle, backgroundValue, true);
        final TypedArray styledAttributes =
                FormatUtils.checkNotNull(theme.obtainStyledAttributes(
                        backgroundValue.resourceId, new int[] { android.R.attr.textColor }));
        final int color = styledAttributes.getColor(0, Color.TRANSPARENT);
        // MULTIPLY tints the backspace icon so it matches the text color of the digit buttons.
        deleteKey.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    /*
     * Shows the entered tip once the fragment is set up.
     */
    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Calling setTipAmount here normalizes the restored digits, so "007" becomes "7", and it
        // draws them once tipText exists. An empty entry becomes "0".
        setTipAmount(getEnteredTipValue());
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Clear the references we don't need after the views have been destroyed.
        doneButton = null;
        // Only the view references are cleared. The entered digits survive a view teardown, and
        // updateTipDisplay and hideKeypad skip their work while these fields are null.
        keypadContainer = null;
        tipText = null;
    }

    /*
     * Saves the entered digits.
     */
    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putCharSequence(ENTERED_TIP_KEY, enteredDigits);
    }

    /**
     * When a back press is dispatched from the activity, handle it by hiding the keypad, or
     * passing it to the superclass.
     *
     * @return true if the keypad was showing and has been hidden, otherwise the superclass's
     *         result.
     */
    @Override
    public final boolean handleBackPress() {
        // The null check covers a back press that arrives after onDestroyView() has cleared the
        // views.
        if ((null != keypadContainer) && (View.VISIBLE == keypadContainer.getVisibility())) {
            hideKeypad();
            return true;
        } else {
            return super.handleBackPress();
        }
    }

    @Override
    public void setTipAmount(final int cents) {
        // The builder is replaced with the canonical decimal form, so 0 leaves "0" in it, not an
        // empty builder. A negative value would put a '-' into the digits.
        enteredDigits.setLength(0);
        enteredDigits.append(Integer.toString(cents));
        updateTipDisplay();
    }

    /**
     * Called when the keypad visiblity changes.
     *
     * @param visibility {@link View#VISIBLE} or {@link View#GONE}.
     */
    public void onKeypadVisibilityChanged(final int visibility) {
        // Do nothing by default--subclasses can optionally implement.
    }

    /**
     * @return the tip value that the user has entered via the keypad, or 0 if no digits have
     *         been entered.
     */
    final int getEnteredTipValue() {
        // Integer.valueOf throws NumberFormatException if the digits go past Integer.MAX_VALUE.
        // KeypadKeyListener keeps the entry within a resource maximum.
        return enteredDigits.length() > 0 ?
                Integer.valueOf(enteredDigits.toString()) : 0;
    }

    /**
     * Hides the keypad and shows the tip entry field.
     */
    final void hideKeypad() {
        if ((null != keypadContainer) && (View.GONE != keypadContainer.getVisibility())) {
            keypadContainer.setVisibility(View.GONE);
            // The keypad is hidden before setTipAmount redraws the text, so a zero tip is shown in
            // the neutral color.
            setTipAmount(getEnteredTipValue());
            onKeypadVisibilityChanged(View.GONE);
        }
    }

    /**
     * Deletes the last-entered digit from the display.
     */
    final void deleteLastDigit() {
        if (enteredDigits.length() > 0) {
            // Deleting the only digit leaves the builder empty, and an empty builder reads as a
            // tip of 0.
            enteredDigits.delete(enteredDigits.length() - 1, enteredDigits.length());
            updateTipDisplay();
        }
    }

    /**
     * Updates the value in the tip text display.
     */
    final void updateTipDisplay() {
        if (null != tipText) {
            final int enteredTip = getEnteredTipValue();

            tipText.setText(CreditFormatter.format(getActivity(),
                    StringIds.levelup_keypad_tip_selector_tip_format,
                    new MonetaryValue(enteredTip)));

            // A tip of zero is shown in the neutral color only while the keypad is hidden or gone.
            // While the user is typing, the positive color is used.
            final int colorId = (enteredTip <= 0)
                   ? (((null == keypadContainer) || (View.VISIBLE != keypadContainer
                            .getVisibility())) ? ColorIds.levelup_keypad_tip_selector_text_neutral
                                    : ColorIds.levelup_keypad_tip_selector_text_positive)

                    // A tip has been entered, so use the positive text color.
                    : (ColorIds.levelup_keypad_tip_selector_text_positive);
            tipText.setTextColor(getResources().getColor(colorId));
        }
    }
}
