package com.meldelia.levelup.ui.callback;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.google.gson.JsonParseException;
import com.meldelia.levelup.core.model.Category;
import com.meldelia.levelup.core.model.factory.json.GsonModelFactory;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.net.ResponseStatus;
import com.meldelia.levelup.core.storage.provider.CategoriesTable;
import com.meldelia.levelup.ui.fragment.LevelUpResponseException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Replaces the stored location {@link Category} list with the one of the response. The categories
 * reach the screens through their loaders; a failed refresh leaves the stored ones and is not
 * shown.
 */
public final class CategoriesCacheCallback
        extends AbstractParcelableLevelUpWorkerCallback<Parcelable> {

    /**
     * {@link Parcelable.Creator} for this class.
     */
    public static final Parcelable.Creator<CategoriesCacheCallback> CREATOR =
            createCreator(CategoriesCacheCallback.class);

    /**
     * Constructor.
     */
    public CategoriesCacheCallback() {
        super();
    }

    /**
     * Constructor for {@link Parcelable} support.
     *
     * @param in the parcel to read from.
     */
    public CategoriesCacheCallback(@NonNull final Parcel in) {
        super(in);
    }

    @Nullable
    @Override
    public Parcelable parseInBackground(@NonNull final Context context,
            @NonNull final LevelUpResponse response) throws LevelUpResponseException {
        // Only OK counts; any other status, PROCESSING included, is passed on unchanged and the
        // stored categories are left as they are.
        if (ResponseStatus.OK != response.status) {
            throw new LevelUpResponseException(response, null);
        }

        try {
            final ContentResolver resolver = context.getContentResolver();
            final Uri categoriesUri = CategoriesTable.getUri(context);
            // Parsed before anything is deleted, so a bad body keeps the stored categories.
            final JSONArray categories = new JSONArray(response.body);

            // Every stored category is dropped, so an empty array in the response leaves the table
            // empty.
            resolver.delete(categoriesUri, null, null);
            for (final Category category : new GsonModelFactory<Category>(
                    "category", Category.class, true).fromList(categories)) {
                resolver.insert(categoriesUri, CategoriesTable.toContentValues(category));
            }
        } catch (final JSONException | JsonParseException e) {
            // Parse failures are reported as ERROR_PARSING, built from the original response, with
            // the cause attached.
            throw new LevelUpResponseException(
                    new LevelUpResponse(ResponseStatus.ERROR_PARSING, response), e);
        }

        // Nothing is handed to onResult; the categories are read back from the table instead.
        return null;
    }

    /**
     * Does nothing: the stored categories reach the screens through their loaders.
     *
     * @param activity the activity hosting the worker.
     * @param response the response.
     * @param result always {@code null}.
     * @param isCached true if categories were stored before the refresh.
     */
    @Override
    public void onResult(@NonNull final FragmentActivity activity,
            @NonNull final LevelUpResponse response, @Nullable final Parcelable result,
            final boolean isCached) {
        // no-op.
    }
}
