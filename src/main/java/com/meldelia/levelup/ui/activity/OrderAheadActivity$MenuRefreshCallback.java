/*
 * Parses and delivers an order-ahead menu. OrderAheadActivity.loadMenu starts the menu request
 * through LevelUpWorkerFragment with this callback, which keeps the request for retries.
 * parseResponse turns the JSON array body into OrderAheadMenuCategory objects and wraps them in a
 * Bundle so the result is one Parcelable. onParsedResponse then hands the list to the activity's
 * showMenu.
 */
package com.meldelia.levelup.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.model.factory.json.GsonModelFactory;
import com.meldelia.levelup.core.model.orderahead.OrderAheadMenuCategory;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.ui.callback.AbstractRetryingRefreshCallback;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Loads a menu ({@code [{"menu_category": {"name", "items"}}, ...]}) and shows it in the
 * {@link OrderAheadActivity}.
 */
public final class OrderAheadActivity$MenuRefreshCallback extends AbstractRetryingRefreshCallback {

    /**
     * {@link Parcelable.Creator} for this class.
     */
    public static final Parcelable.Creator<OrderAheadActivity$MenuRefreshCallback> CREATOR =
            createCreator(OrderAheadActivity$MenuRefreshCallback.class);

    /**
     * The key of the categories in the parsed result.
     */
    private static final String KEY_CATEGORIES =
            ClassKeyFactory.getKey(OrderAheadActivity$MenuRefreshCallback.class, "categories");

    /**
     * @param request the menu request, run again on retry.
     */
    public OrderAheadActivity$MenuRefreshCallback(@NonNull final AbstractRequest request) {
        super(request, OrderAheadActivity$MenuRefreshCallback.class.getName());
    }

    /**
     * Constructor for {@link Parcelable} support.
     *
     * @param in the parcel to read from.
     */
    public OrderAheadActivity$MenuRefreshCallback(@NonNull final Parcel in) {
        super(in);
    }

    @Nullable
    @Override
    protected Parcelable parseResponse(@NonNull final Context context,
            @NonNull final LevelUpResponse response) throws JSONException {
        final Bundle menu = new Bundle();
        // GsonModelFactory reads each array element under its menu_category key. The list is
        // copied into an ArrayList because putParcelableArrayList accepts only that type. A body
        // that is not a JSON array throws JSONException.
        menu.putParcelableArrayList(KEY_CATEGORIES, new ArrayList<OrderAheadMenuCategory>(
                new GsonModelFactory<OrderAheadMenuCategory>("menu_category",
                        OrderAheadMenuCategory.class, true)
                        .fromList(new JSONArray(response.body))));
        return menu;
    }

    @Override
    protected void onParsedResponse(@NonNull final FragmentActivity activity,
            @Nullable final Parcelable data) {
        // The result may reach a finishing activity or another activity, so only a live
        // OrderAheadActivity gets the menu. The cast to Bundle relies on parseResponse having
        // built one.
        if (activity instanceof OrderAheadActivity && !activity.isFinishing()) {
            ((OrderAheadActivity) activity).showMenu(
                    ((Bundle) data).<OrderAheadMenuCategory>getParcelableArrayList(KEY_CATEGORIES));
        }
    }
}
