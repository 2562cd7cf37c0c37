package com.meldelia.levelup.ui.fragment;

import android.view.View;

import com.meldelia.levelup.ui.ViewIds;

/**
 * Click listener for the date of birth, gender and save views of
 * {@link AbstractUserInfoFragment}.
 */
/* package */final class UserInfoClickListener implements View.OnClickListener {
    /**
     * The fragment for which this click listener is intended.
     */
    /* package */final AbstractUserInfoFragment mFragment;

    /**
     * Instantiates a new user info click listener.
     * 
     * @param fragment the fragment that contains the view
     */
    /* package */UserInfoClickListener(final AbstractUserInfoFragment fragment) {
        mFragment = fragment;
    }

    /**
     * Clicks are ignored unless the fragment is resumed; views other than date of birth, gender
     * and button1 are ignored without error.
     */
    @Override
    public final void onClick(final View clickedView) {
        if (mFragment.isResumed()) {

            if (ViewIds.levelup_user_date_of_birth == clickedView.getId()) {
                // show date picker
                mFragment.showDatePicker();

            } else if (ViewIds.levelup_user_gender == clickedView.getId()) {
                // set up gender picker
                mFragment.showGenderPicker();
            } else if (android.R.id.button1 == clickedView.getId()) {
                // button1 is the save button; its id comes from the platform, not the app's
                // ViewIds.
                mFragment.onSaveClicked();
            }
        }
    }
}
