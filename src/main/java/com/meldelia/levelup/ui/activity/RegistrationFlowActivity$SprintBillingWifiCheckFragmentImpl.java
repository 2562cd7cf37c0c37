package com.meldelia.levelup.ui.activity;

import android.os.Bundle;

import com.meldelia.levelup.ui.StringIds2;
import com.meldelia.levelup.ui.fragment.AbstractAddSprintBillingFragment;
import com.meldelia.levelup.ui.fragment.AbstractSprintBillingWifiCheckFragment;

/**
 * Fragment for the Wi-Fi check before adding Sprint billing during
 * registration.
 */
public final class RegistrationFlowActivity$SprintBillingWifiCheckFragmentImpl
        extends AbstractSprintBillingWifiCheckFragment {

    @Override
    public final void c(final Bundle savedInstanceState) {
        super.c(savedInstanceState);
        D.setTitle(StringIds2.levelup_title_sprint_add);
    }

    @Override
    protected final void onWifiCheckPassed() {
        // Removes the Wi-Fi check screen and runs c() on the fragment manager before adding
        // billing, so billing replaces the check instead of stacking on it.
        final AbstractSprintBillingWifiCheckFragment fragment = (AbstractSprintBillingWifiCheckFragment) D.getSupportFragmentManager()
                .findFragmentByTag(AbstractSprintBillingWifiCheckFragment.class.getName());

        D.getSupportFragmentManager().a().b(0).a(fragment).b();
        D.getSupportFragmentManager().c();

        RegistrationFlowActivity.showFragment(D, new RegistrationFlowActivity$AddSprintBillingFragmentImpl(),
                AbstractAddSprintBillingFragment.class.getName(), true);
    }

    @Override
    protected final void onWifiCheckDismissed() {
        // C may be null when the fragment is no longer attached.
        if (null != C) {
            C.c();
        }
    }
}
