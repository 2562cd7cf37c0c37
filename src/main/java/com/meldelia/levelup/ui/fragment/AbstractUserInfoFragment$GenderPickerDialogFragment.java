package com.meldelia.levelup.ui.fragment;

import com.meldelia.levelup.ui.fragment.dialog.AbstractGenderPickerDialogFragment;

/**
 * The gender picker of {@link AbstractUserInfoFragment}. It is shown in the child fragment manager of that fragment
 * and hands the selected label back to it.
 */
public final class AbstractUserInfoFragment$GenderPickerDialogFragment extends AbstractGenderPickerDialogFragment {

    @Override
    public void onGenderSelected(final String genderLabel) {
        final AbstractUserInfoFragment fragment = (AbstractUserInfoFragment) getParentFragment();
        // The parent is null outside a child fragment manager, and the label is then dropped. The
        // parent maps the label to a value.
        if (null != fragment) {
            fragment.onGenderSelected(genderLabel);
        }
    }
}
