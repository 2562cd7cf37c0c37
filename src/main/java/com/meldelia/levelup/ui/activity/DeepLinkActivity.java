package com.meldelia.levelup.ui.activity;

import android.os.Bundle;

import com.meldelia.levelup.ui.LayoutIds;

/**
 * Opens the app's deep links ({@code <levelup_app_url_scheme>://<host>...}): its
 * {@link com.meldelia.levelup.ui.fragment.DeepLinkFragment} sends a logged-in user on to the
 * screen of the link's host and a logged-out user to the code screen, then this activity finishes.
 */
public class DeepLinkActivity extends NavigationActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All link handling happens in the layout's DeepLinkFragment; this activity only sets the
        // layout.
        setContentView(LayoutIds.levelup_activity_deep_link);
    }
}
