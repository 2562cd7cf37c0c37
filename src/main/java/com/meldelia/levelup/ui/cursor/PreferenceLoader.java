package com.meldelia.levelup.ui.cursor;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.AsyncTaskLoader;

import com.meldelia.levelup.core.storage.PreferenceUtil;
import com.meldelia.levelup.core.storage.provider.PreferencesTable;
import com.meldelia.levelup.core.util.FormatUtils;

/**
 * A loader that fetches a single shared preference by key.
 * <p>
 * The value stored for the key must be of the expected type, otherwise the
 * loader returns {@code null}.
 * <p>
 * This is a read-only loader. You will supply a key to this loader on creation
 * and it will return the type you supply. It reloads when the preferences
 * change.
 * 
 * @param <T>
 *            the type of the value that we will return.
 */
public final class PreferenceLoader<T> extends AsyncTaskLoader<T> {

    /**
     * The key is read as a string and parsed into the requested boxed type.
     */
    private final String key;
    private final PreferenceChangeObserver observer = new PreferenceChangeObserver(this);
    private T value;
    private final Class<T> type;

    /**
     * Constructs a loader to fetch a single core preference. The value at the
     * key <em>must</em> be of the type you supply. Do <em>NOT</em> supply
     * primitive types such as short or int.
     * 
     * @param key
     *            the key used to lookup a preference value.
     * @param type
     *            the expected type of the preference's value associated with
     *            {@code key}. This <em>must</em> not be a primitive type.
     * @param context
     *            the context to host the loader.
     */
    public PreferenceLoader(final String key, final Class<T> type,
            final Context context) {
        // Unlike QueryLoader this keeps the given context as passed.
        super(context);
        this.key = key;
        this.type = type;
    }

    @Override
    public final T loadInBackground() {
        return readValue(FormatUtils.checkNotNull(getContext()));
    }

    @Override
    protected final void onStartLoading() {
        // A cached value is delivered first, then reloaded when content changed or nothing is
        // cached.
        if (null != value) {
            deliverResult(value);
        }
        final Context context = getContext();
        final Uri contentUri = PreferencesTable
                .getContentUri(context);
        // Registers on every start; registering the same observer again on a later start is
        // handled by the resolver.
        context.getContentResolver().registerContentObserver(contentUri, true,
                observer);
        if (takeContentChanged() || null == value) {
            forceLoad();
        }
    }

    @Override
    protected final void onStopLoading() {
        cancelLoad();
    }

    @Override
    public final void deliverResult(final T value) {
        this.value = value;
        if (isStarted()) {
            super.deliverResult(this.value);
        }
    }

    @Override
    protected final void onReset() {
        super.onReset();
        // The observer is unregistered only on reset, so it stays registered across stops.
        getContext().getContentResolver().unregisterContentObserver(observer);
        value = null;
    }

    /**
     * Fetches a value by key and casts it to the type of this loader.
     * 
     * @param context
     *            Context used to read the shared preference
     * @return the preference value associated with {@code key} or {@code null}.
     */
    private T readValue(final Context context) {
        T value = null;
        final String rawValue = PreferenceUtil.getString(
                context, key, null);
        // A missing preference yields null for every type.
        if (rawValue == null) {
            return null;
        }
        try {
            // Types other than String, Integer, Double, Float, Short, Long and Boolean always load
            // null; for example "12" as Long gives 12L, "abc" as Long gives null.
            if (type.equals(String.class)) {
                value = (T) rawValue;
            } else if (type.equals(Integer.class)) {
                value = (T) Integer.valueOf(rawValue);
            } else if (type.equals(Double.class)) {
                value = (T) Double.valueOf(rawValue);
            } else if (type.equals(Float.class)) {
                value = (T) Float.valueOf(rawValue);
            } else if (type.equals(Short.class)) {
                value = (T) Short.valueOf(rawValue);
            } else if (type.equals(Long.class)) {
                value = (T) Long.valueOf(rawValue);
            } else if (type.equals(Boolean.class)) {
                // Boolean.valueOf never throws: any text other than "true" in any case gives
                // false.
                value = (T) Boolean.valueOf(rawValue);
            }
        } catch (final NumberFormatException nfe) {
            // A value that cannot be parsed is returned as null.
        }
        return value;
    }
}
