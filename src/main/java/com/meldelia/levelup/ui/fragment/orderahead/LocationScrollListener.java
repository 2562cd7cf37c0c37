/*
 * Requests the next page of merchant locations when the location list is scrolled to its end. A
 * request is made only when the last item is visible, the picker's paging callback holds a
 * next-page URI, and that URI differs from lastPageRequested. Recording the URI before building
 * the request keeps repeated scroll events at the same position from asking for the same page
 * twice.
 */
package com.meldelia.levelup.ui.fragment.orderahead;

import android.support.annotation.NonNull;
import android.widget.AbsListView;

import com.meldelia.levelup.core.net.AbstractRequest;

final class LocationScrollListener implements AbsListView.OnScrollListener {
	/**
	 * Our parent {@link AbstractLocationPickerFragment}.
	 */
	final AbstractLocationPickerFragment	locationPickerFragment;

	/**
	 * Create a new {@link android.widget.AbsListView.OnScrollListener} for a
	 * list of locations.
	 *
	 * @param locationPickerFragment the {@link AbstractLocationPickerFragment}.
	 */
	LocationScrollListener(@NonNull final AbstractLocationPickerFragment locationPickerFragment) {
		this.locationPickerFragment = locationPickerFragment;
	}

	LocationScrollListener(@NonNull final AbstractLocationPickerFragment locationPickerFragment,
			final byte unused) {
		this(locationPickerFragment);
	}

	@Override
	public void onScrollStateChanged(@NonNull final AbsListView view, final int scrollState) { }

	@Override
	public void onScroll(@NonNull final AbsListView view,
			final int firstVisibleItem,
			final int visibleItemCount,
			final int totalItemCount) {
		// Example: 20 items with first visible 14 and 6 visible gives 14 + 6 = 20, so the end is
		// reached; with first visible 13 the sum is 19 and the method returns.
		if (totalItemCount == 0
				|| totalItemCount != firstVisibleItem + visibleItemCount
				|| null == locationPickerFragment.pagingCallback
				|| null == locationPickerFragment.pagingCallback.nextPageUri
				|| locationPickerFragment.pagingCallback.nextPageUri.equals(locationPickerFragment.lastPageRequested)) {
			return;
		}

		locationPickerFragment.lastPageRequested = locationPickerFragment.pagingCallback.nextPageUri;
		if (null == locationPickerFragment.lastPageRequested) {
			return;
		}

		final AbstractRequest request =
				AbstractLocationPickerFragment$MerchantLocationRefreshPagingCallback
				.access$000(locationPickerFragment.pagingCallback, locationPickerFragment.getActivity())
				.newRequestForPage(locationPickerFragment.lastPageRequested);

		// When no request is built for the page, nothing is sent, and since lastPageRequested
		// already holds the URI the same page is not tried again.
		if (null != request) {
			AbstractLocationPickerFragment$MerchantLocationRefreshPagingCallback
					.access$600(locationPickerFragment.pagingCallback, locationPickerFragment.getFragmentManager(),
							request);
		}
	}
}
