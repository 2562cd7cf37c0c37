/*
 * Records which spinner entry is selected on the support ticket screen by storing its position in
 * the parent fragment, where later code can read it.
 */
package com.meldelia.levelup.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Set an item as selected.
 */
/* package */final class SupportTicketItemSelectedListener implements
        AdapterView.OnItemSelectedListener {

    /** This {@link SupportTicketItemSelectedListener}'s parent fragment. */
    final AbstractSupportTicketFragment fragment;

    /**
     * @param supportTicketFragment parent fragment
     */
    /* package */SupportTicketItemSelectedListener(
            final AbstractSupportTicketFragment supportTicketFragment) {
        fragment = supportTicketFragment;
    }

    @Override
    public final void onItemSelected(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        // The position is stored as is, so 0 is recorded when the first entry is picked; when
        // nothing is selected, the previous value is kept.
        fragment.selectedPosition = position;
    }

    @Override
    public final void onNothingSelected(final AdapterView<?> parent) {
    }
}
