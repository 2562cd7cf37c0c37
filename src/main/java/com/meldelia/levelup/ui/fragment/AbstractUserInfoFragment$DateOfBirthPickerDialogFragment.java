package com.meldelia.levelup.ui.fragment;

import com.meldelia.levelup.ui.fragment.dialog.AbstractDateOfBirthPickerDialogFragment;

import java.util.Date;

/**
 * The date of birth picker of {@link AbstractUserInfoFragment}. It is shown in the child fragment manager of that
 * fragment and hands the selected date back to it.
 */
public final class AbstractUserInfoFragment$DateOfBirthPickerDialogFragment
        extends AbstractDateOfBirthPickerDialogFragment {

    @Override
    public void onDateOfBirthSelected(final Date dateOfBirth) {
        final AbstractUserInfoFragment fragment = (AbstractUserInfoFragment) getParentFragment();
        // The parent is null when the dialog is not in a child fragment manager, and the date is
        // then dropped.
        if (null != fragment) {
            fragment.onDateOfBirthSelected(dateOfBirth);
        }
    }
}
