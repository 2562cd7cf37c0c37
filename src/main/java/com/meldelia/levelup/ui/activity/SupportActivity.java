package com.meldelia.levelup.ui.activity;

import android.os.Bundle;

import com.meldelia.levelup.ui.LayoutIds;

/**
 * Lets the user write to support; the form is the
 * {@link com.meldelia.levelup.ui.fragment.AbstractSupportTicketFragment} of its layout, which
 * closes the screen once the ticket is sent.
 */
public final class SupportActivity extends NavigationActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The form comes from the layout, so nothing is added here and recreation needs no check.
        setContentView(LayoutIds.levelup_activity_support_ticket);
    }
}
