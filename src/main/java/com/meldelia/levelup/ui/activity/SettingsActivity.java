package com.meldelia.levelup.ui.activity;

import android.os.Bundle;

import com.meldelia.levelup.ui.LayoutIds;

/**
 * The settings hub, one of the top-level screens: a row per setting (the
 * {@code fragment.setting} fragments of its layout), each opening its own screen, and the app's
 * version.
 */
public final class SettingsActivity extends NavigationActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title is set and nothing is added in code. The setting rows come from the layout.
        setContentView(LayoutIds.levelup_activity_settings);
    }
}
