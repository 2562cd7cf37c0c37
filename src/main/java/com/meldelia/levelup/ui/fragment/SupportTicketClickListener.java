package com.meldelia.levelup.ui.fragment;

import android.view.View;

/**
 * Handle incoming {@link View.OnClickListener} events.
 */
/* package */final class SupportTicketClickListener implements View.OnClickListener {

    /** This {@link SupportTicketClickListener}'s parent fragment. */
    final AbstractSupportTicketFragment fragment;

    /**
     * @param parent parent fragment.
     */
    /* package */SupportTicketClickListener(final AbstractSupportTicketFragment parent) {
        fragment = parent;
    }

    @Override
    public final void onClick(final View v) {
        final int viewId = v.getId();
        // Only button1 submits the ticket; every other click is ignored.
        switch (viewId) {
            case android.R.id.button1:
                fragment.createAndSubmitPostRequest();
                break;
            default:
                break;
        }
    }

}
