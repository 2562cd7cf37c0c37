package com.meldelia.levelup.ui.activity;

import android.os.Bundle;

import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;

/**
 * A landing activity for if the user gets logged out during the app.
 */
public final class LoggedOutLandingActivity extends NavigationActivity {
    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.levelup_activity_logged_out_landing);
        setTitle(StringIds.levelup_title_logged_out_landing);
    }

    /**
     * Always passes false, whatever is requested, so this landing screen never shows up
     * navigation.
     */
    @Override
    protected final void setHomeAsUpEnabled(final boolean enabled) {
        super.setHomeAsUpEnabled(false);
    }
}
