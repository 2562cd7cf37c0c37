package com.meldelia.levelup.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the app's activities. Once an activity is created and its fragments' views exist
 * ({@link #onPostCreate(Bundle)}), it calls the hooks {@link #initLoader()},
 * {@link #refreshInterstitial()} and {@link #showUserInfoSetupFragment()}, which subclasses
 * override to start their work; they do nothing here.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onPostCreate(@Nullable final Bundle savedInstanceState) {
        // super runs first, so the activity and its fragments are fully created before any hook
        // runs.
        super.onPostCreate(savedInstanceState);

        // Called on every creation, including after a configuration change, so that loaders are
        // reconnected to this instance.
        initLoader();
        // The hooks always run in this order, so a subclass can rely on initLoader having run
        // before the other two.
        refreshInterstitial();
        showUserInfoSetupFragment();
    }

    /**
     * Starts the activity's loaders. Does nothing by default.
     */
    protected void initLoader() {
        // no-op.
    }

    /**
     * Refreshes the activity's interstitial content. Does nothing by default.
     */
    protected void refreshInterstitial() {
        // no-op.
    }

    /**
     * Adds the fragment that sets up the user's information for crash reports. Does nothing by
     * default.
     */
    protected void showUserInfoSetupFragment() {
        // no-op.
    }
}
