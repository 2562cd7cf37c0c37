package com.meldelia.levelup.ui.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.ArrayAdapter;

import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.UiResources;

import java.util.Arrays;

/**
 * Code fragment for picking genders.
 */
public abstract class AbstractGenderPickerDialogFragment extends DialogFragment {

    /**
     * Argument key for the selected gender label.
     */
    private static final String KEY_GENDER_LABEL = ClassKeyFactory.getKey(
            AbstractGenderPickerDialogFragment.class, "mGenderLabel");

    /**
     * The default gender.
     */
    private String mGenderLabel;

    /**
     * The list of genders.
     */
    String[] mGenderLabels;

    /**
     * Sets the fragment arguments and puts the gender label in them.
     *
     * @param args The bundle of arguments to provide to the fragment.
     * @param genderLabel the currently selected gender.
     */
    public final void setArguments(final Bundle args, final String genderLabel) {
        super.setArguments(args);
        // A null label leaves the list with no row checked.
        args.putString(KEY_GENDER_LABEL, genderLabel);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getArguments()) {
            mGenderLabel = getArguments().getString(KEY_GENDER_LABEL);
        }
        // Labels are reloaded on every create so they follow the current resources.
        mGenderLabels = getActivity().getResources().getStringArray(
                UiResources.levelup_gender_labels);
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_single_choice, mGenderLabels);

        final int currentSelection;
        if (null != mGenderLabel) {
            // An unknown label gives -1 from indexOf, which shows no row checked.
            currentSelection = Arrays.asList(mGenderLabels).indexOf(mGenderLabel);
        } else {
            currentSelection = -1;
        }

        builder.setSingleChoiceItems(adapter, currentSelection,
                new GenderClickListener(this, (byte) 0));

        builder.setTitle(getString(StringIds.levelup_gender_picker_dialog_title));

        return builder.create();
    }

    /**
     * @param genderLabel The selected gender.
     */
    public abstract void onGenderSelected(final String genderLabel);

}
