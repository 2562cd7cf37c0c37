package com.zalvotor.headers.layout;

import com.timehop.stickyheadersrecyclerview.util.OrientationProvider;

/**
 * Reads the orientation and the reverse-layout flag of the host list; the sticky-headers
 * library's {@link OrientationProvider} under the name this copy of the library uses.
 */
public interface StickyLayoutInfo extends OrientationProvider {
}
