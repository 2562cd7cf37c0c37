/*
 * Observes adapter data changes and calls invalidateHeaders on the sticky header decoration
 * whenever onChanged fires. The item-range notifications are not overridden, so they keep the
 * observer's default empty behaviour and do not touch the headers.
 */
package com.meldelia.levelup.ui.fragment.orderahead;

import android.support.v7.widget.RecyclerView;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

final class OrderAheadMenuItemDetailAnimationListener extends RecyclerView.AdapterDataObserver {

    final AbstractOrderAheadMenuItemDetailFragment fragment;
    final StickyRecyclerHeadersDecoration holder;

    OrderAheadMenuItemDetailAnimationListener(final AbstractOrderAheadMenuItemDetailFragment fragment,
                                              final StickyRecyclerHeadersDecoration holder) {
        this.fragment = fragment;
        this.holder = holder;
    }

    @Override
    public final void onChanged() {
        holder.invalidateHeaders();
    }
}
