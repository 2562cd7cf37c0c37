/*
 * Reads the orientation and the reverse-layout flag from a RecyclerView's layout manager for
 * sticky-header code. Any manager other than LinearLayoutManager causes a failure.
 */
package com.zalvotor.headers.layout;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import com.timehop.stickyheadersrecyclerview.util.OrientationProvider;

/**
 * Helper to get necessary information out of {@link LinearLayoutManager}.
 */
public final class LinearStickyHeaderHelper implements OrientationProvider {

  @Override
  public final int getOrientation(RecyclerView recyclerView) {
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    // The check runs before the cast, so a null or non-linear manager gives an
    // IllegalStateException with a message instead of a ClassCastException.
    checkLayoutManager(layoutManager);
    return ((LinearLayoutManager) layoutManager).getOrientation();
  }

  @Override
  public final boolean isReverseLayout(RecyclerView recyclerView) {
    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
    checkLayoutManager(layoutManager);
    return ((LinearLayoutManager) layoutManager).getReverseLayout();
  }

  private static void checkLayoutManager(RecyclerView.LayoutManager layoutManager) {
    if (!(layoutManager instanceof LinearLayoutManager)) {
      throw new IllegalStateException("StickyListHeadersDecoration can only be used with a LinearLayoutManager.");
    }
  }
}
