package com.meldelia.levelup.ui.fragment.orderahead;

import android.support.v7.widget.ce;

import com.e.a.c_2;

/**
 * Forwards the animation callback to the holder it was created with, so the holder reacts when the
 * animation ends.
 */
final class OrderAheadMenuItemDetailAnimationListener extends ce {

    final AbstractOrderAheadMenuItemDetailFragment fragment;
    final c_2 holder;

    OrderAheadMenuItemDetailAnimationListener(final AbstractOrderAheadMenuItemDetailFragment fragment,
                                              final c_2 holder) {
        this.fragment = fragment;
        this.holder = holder;
    }

    @Override
    public final void a() {
        holder.a.a();
    }
}
