package com.zalvotor.headers.components;

import com.timehop.stickyheadersrecyclerview.util.OrientationProvider;
import com.zalvotor.headers.cache.HeaderCache;

/**
 * Holds the layout information and the header cache used for sticky headers.
 */
public final class StickyHeaderComponents {

  
  /**
   * Knows how to read the layout of the host list.
   */
  public final OrientationProvider layoutInfo;
  
  /**
   * @param layoutInfo layout-manager-specific code that knows how to parse orientation out of a
   *                   {@link android.support.v7.widget.RecyclerView}.
   */
  public StickyHeaderComponents(OrientationProvider layoutInfo) {
    // Each instance gets its own new header cache, so cached header views are never shared between
    // two component holders.
    this(layoutInfo, new HeaderCache());
  }
  
  /**
   * Private so that callers can supply only the layout info, while the cache is always created
   * here.
   */
  private StickyHeaderComponents(OrientationProvider layoutInfo, HeaderCache headerCache) {
    this.layoutInfo = layoutInfo;
    this.headerCache = headerCache;
  }
  
  /**
   * Cache for the sticky header views.
   */
  public final HeaderCache headerCache;
}
