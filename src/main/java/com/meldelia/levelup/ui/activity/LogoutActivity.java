/*
 * Shows the logout layout and, on a fresh start, adds a LogOutFragment with no container under its
 * class-name tag to carry out the logout.
 */
package com.meldelia.levelup.ui.activity;

import android.os.Bundle;

import com.meldelia.levelup.ui.activity.BaseActivity;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.fragment.LogOutFragment;

/**
 * An activity that performs a logout operation.
 */
public final class LogoutActivity extends BaseActivity {

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.levelup_activity_logout);

        // Skipped on recreation because the fragment manager restores the existing fragment, and
        // adding another would create a duplicate.
        if (null == savedInstanceState) {
            getSupportFragmentManager().beginTransaction()
                    .add(new LogOutFragment(),
                            LogOutFragment.class.getName()).commit();
        }
    }
}
