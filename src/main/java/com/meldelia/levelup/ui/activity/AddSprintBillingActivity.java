/*
 * Hosts the Sprint billing flow, which starts with the Wi-Fi check fragment; that fragment later
 * replaces itself with the billing form.
 */
package com.meldelia.levelup.ui.activity;

import android.os.Bundle;

import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.fragment.AbstractSprintBillingWifiCheckFragment;

public final class AddSprintBillingActivity extends NavigationActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.levelup_activity_add_sprint_billing);
        setTitle(StringIds.levelup_title_sprint_add);
        // Only on first creation; after recreation the fragment manager restores whichever
        // fragment was showing, such as the billing form.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(
                            ViewIds.levelup_activity_content,
                            new AddSprintBillingActivity$SprintBillingWifiCheckFragmentImpl(),
                            AbstractSprintBillingWifiCheckFragment.class.getName())
                    .commit();
        }
    }
}
