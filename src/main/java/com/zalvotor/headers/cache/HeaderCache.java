package com.zalvotor.headers.cache;

import android.support.v4.util.LongSparseArray;
import android.view.View;

/**
 * Header views keyed by header ID, kept the way the sticky-headers library's
 * {@link com.timehop.stickyheadersrecyclerview.caching.HeaderViewCache} keeps them, so that a header
 * is inflated once and reused while its ID stays the same.
 */
public final class HeaderCache extends LongSparseArray<View> {
}
