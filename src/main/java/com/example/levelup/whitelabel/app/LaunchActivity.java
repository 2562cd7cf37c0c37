package com.example.levelup.whitelabel.app;

import android.content.Intent;

import com.glazeteriyaki.glazeteriyakigrill.android.app.R;
import com.meldelia.levelup.ui.activity.RedirectActivity;
import com.meldelia.levelup.ui.util.IntentFactory;

/**
 * The launcher: forwards to the code screen, which sends a logged-out user on to the landing
 * screen.
 */
public final class LaunchActivity extends RedirectActivity {

    /**
     * Overrides the RedirectActivity hook; the target screen is named by a string resource ID
     * rather than by a class.
     */
    @Override
    protected Intent createLaunchIntent() {
        return IntentFactory.createIntent(this, R.string.levelup_activity_code_screen);
    }
}
