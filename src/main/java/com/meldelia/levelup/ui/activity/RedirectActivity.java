/*
 * Screen with no content of its own: as it is created it starts the activity a subclass's intent
 * names and then finishes at once, so only the started activity stays on the back stack.
 */
package com.meldelia.levelup.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.core.util.Platform;

public abstract class RedirectActivity extends FragmentActivity {

    /**
     * {@inheritDoc}
     */
    @Override
    protected void attachBaseContext(final Context newBase) {
        super.attachBaseContext(FormatUtils.checkNotNull(newBase));
    }

    /**
     * Must be implemented to redirect to another activity.
     *
     * @return an {@link android.content.Intent} to another activity.
     */
    protected abstract Intent createLaunchIntent();

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);

        // startActivity(Intent, Bundle) exists from Jelly Bean (API 16) on; older versions take
        // the one-argument form.
        if (Platform.isAtLeastJellyBean()) {
            this.startActivity(this.createLaunchIntent(), null);
        } else {
            this.startActivity(this.createLaunchIntent());
        }

        this.finish();
    }
}
