package com.meldelia.levelup.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.meldelia.levelup.core.model.Interstitial;
import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.fragment.interstitial.InterstitialFragmentFactory;

/**
 * Shows the interstitial of an order (feedback, share, claim or link), opened from the order's
 * receipt. The fragment for the interstitial's type comes from {@link InterstitialFragmentFactory};
 * the close button ends the activity.
 */
public final class InterstitialActivity extends NavigationActivity {

    /**
     * Extra key for the interstitial ({@link Interstitial}).
     */
    private static final String EXTRA_INTERSTITIAL =
            ClassKeyFactory.getKey(InterstitialActivity.class, "interstitial"); //$NON-NLS-1$

    /**
     * Extra key for the UUID of the order the interstitial belongs to ({@link String}).
     */
    private static final String EXTRA_ORDER_UUID =
            ClassKeyFactory.getKey(InterstitialActivity.class, "orderUuid"); //$NON-NLS-1$

    /**
     * Puts the interstitial to show into the intent that starts this activity.
     *
     * @param intent the intent to start this activity with.
     * @param interstitial the interstitial.
     * @param orderUuid the UUID of the order the interstitial belongs to.
     */
    public static void putExtras(@NonNull final Intent intent,
            @NonNull final Interstitial interstitial, @NonNull final String orderUuid) {
        // Both extras are required: onCreate throws IllegalArgumentException when either is
        // missing.
        intent.putExtra(EXTRA_INTERSTITIAL, interstitial);
        intent.putExtra(EXTRA_ORDER_UUID, orderUuid);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras are read on every creation, including after a restore, so both must stay in
        // the intent.
        final Interstitial interstitial = getIntent().getParcelableExtra(EXTRA_INTERSTITIAL);
        final String orderUuid = getIntent().getStringExtra(EXTRA_ORDER_UUID);
        // A missing extra fails at once, before any layout is set or the factory is given a null
        // value.
        if (null == interstitial || null == orderUuid) {
            throw new IllegalArgumentException("interstitial and order UUID are required"); //$NON-NLS-1$
        }

        setContentView(LayoutIds.levelup_activity_interstitial);
        // The close button comes from the interstitial layout, so the layout must be set first.
        findViewById(android.R.id.closeButton).setOnClickListener(
                new InterstitialCloseListener(this));

        // After a restore the fragment manager brings back the interstitial's fragment.
        if (null == savedInstanceState) {
            // The fragment's class depends on the interstitial's type, so its class name serves as
            // the tag.
            final Fragment fragment =
                    InterstitialFragmentFactory.createFragment(this, interstitial, orderUuid);
            getSupportFragmentManager().beginTransaction()
                    .add(ViewIds.levelup_activity_content, fragment,
                            fragment.getClass().getName()).commit();
        }
    }
}
