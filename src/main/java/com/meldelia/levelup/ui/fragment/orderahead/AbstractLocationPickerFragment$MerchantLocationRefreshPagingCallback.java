/*
 * Parcelable paging callback that keeps the merchant id and user location needed to request a
 * merchant's locations, so paging can continue after state is saved and restored. access$000
 * builds a LocationListRequestFactory from a context plus those two stored values. access$600
 * starts a request through LevelUpWorkerFragment with this callback attached. writeToParcel and
 * the Parcel constructor must keep the same order: superclass state, then merchant id, then
 * location.
 */
package com.meldelia.levelup.ui.fragment.orderahead;

import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;

import com.meldelia.levelup.core.model.LocationList;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.RequestHelper;
import com.meldelia.levelup.core.net.api.factory.AbstractRequestFactory;
import com.meldelia.levelup.core.net.request.factory.LocationListRequestFactory;
import com.meldelia.levelup.ui.callback.LocationListRefreshCallback;
import com.meldelia.levelup.ui.callback.PagingLevelUpWorkerWrapperCallback;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;

/**
 * A paging callback that requests a merchant's locations.
 */
public final class AbstractLocationPickerFragment$MerchantLocationRefreshPagingCallback extends
        PagingLevelUpWorkerWrapperCallback<LocationList> {

    /**
     * Built by the superclass helper createCreator for this class; Android uses CREATOR when
     * reading the callback back from a Parcel or Bundle.
     */
    public static final Parcelable.Creator<AbstractLocationPickerFragment$MerchantLocationRefreshPagingCallback> CREATOR =
            createCreator(AbstractLocationPickerFragment$MerchantLocationRefreshPagingCallback.class);

    /**
     * The merchant ID to query.
     */
    final long merchantId;

    /**
     * User's current location.
     */
    final Location userLocation;

    /**
     * Each call builds a new factory with a new AccessTokenCacheRetriever and RequestHelper; only
     * merchantId and userLocation are carried over from the callback.
     */
    static LocationListRequestFactory access$000(
            final AbstractLocationPickerFragment$MerchantLocationRefreshPagingCallback callback,
            final Context context) {
        return new LocationListRequestFactory(context, new AccessTokenCacheRetriever(),
                new RequestHelper(context), callback.merchantId, callback.userLocation);
    }

    /**
     * The callback itself is passed along with the request to the worker fragment.
     */
    static void access$600(final AbstractLocationPickerFragment$MerchantLocationRefreshPagingCallback callback,
            final FragmentManager fragmentManager, final AbstractRequest request) {
        LevelUpWorkerFragment.startRequest(fragmentManager, request, callback);
    }

    /**
     * Create callback.
     *
     * @param mid Merchant ID to query.
     * @param location User's current location.
     */
    public AbstractLocationPickerFragment$MerchantLocationRefreshPagingCallback(final long mid, final Location location) {
        // Each new paging callback wraps its own new LocationListRefreshCallback.
        super(new LocationListRefreshCallback());
        merchantId = mid;
        userLocation = location;
    }

    public AbstractLocationPickerFragment$MerchantLocationRefreshPagingCallback(final Parcel src) {
        super(src);
        merchantId = src.readLong();
        // Location's class loader lets readParcelable find the Location creator. A null location
        // that was written reads back as null.
        userLocation = src.readParcelable(Location.class.getClassLoader());
    }

    @Override
    public final void writeToParcel(final Parcel dst, final int flags) {
        super.writeToParcel(dst, flags);
        dst.writeLong(merchantId);
        // Written after the merchant id to match the read order in the Parcel constructor.
        dst.writeParcelable(userLocation, flags);
    }
}
