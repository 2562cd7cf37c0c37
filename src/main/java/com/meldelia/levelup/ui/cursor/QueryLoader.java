package com.meldelia.levelup.ui.cursor;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.AsyncTaskLoader;

import com.meldelia.levelup.core.storage.provider.LevelUpProvider;

import java.util.ArrayList;

/**
 * An async query loader that will query for a single model. This is distinct
 * from the CursorAdapter loader because we populate an object instead of a
 * cursor. In effect, this provides an async interface over
 * {@link android.content.ContentResolver#query(Uri, String[], String, String[], String)}
 */
public abstract class QueryLoader<T> extends AsyncTaskLoader<T> {

	/**
	 * Projection is always null, so every column is queried.
	 */
	final String[] projection, selectionArgs;
	final String selection, sortOrder;
	final Uri uri;
	/** Our current result returned by the query. */
	private T data;

	/**
	 * Internal receiver that will detect any changes in the data based on our
	 * content uri and invalidate the loader
	 */
	private ForceLoadContentObserver observer = null;

	/**
	 * An instance of the loader.
	 * <p>
	 * The query runs in the background; the first row of the cursor is
	 * converted using {@link #convertCursor(Cursor)} and delivered as the
	 * result. The result is cached until the loader is reset.
	 * 
	 * @param context
	 *            the context to host the loader.
	 * @param uri
	 *            The uri used for our content observer and our
	 *            {@link android.content.ContentResolver#query(Uri, String[], String, String[], String)}
	 *            call.
	 * @param selection
	 *            (Optional) and SQL selection statement to narrow our query. If
	 *            none is provided, we'll query for all.
	 * @param selectionArgs
	 *            (Optional) the arguments used to construct our selection. Must
	 *            be provided if a selection is provided.
	 * @param sortOrder
	 *            (Optional) the sort order of the column.
	 */
	public QueryLoader(final Context context, final Uri uri,
			final String selection, final String[] selectionArgs,
			final String sortOrder) {
		// The application context is kept so the loader does not hold on to an activity.
		super(context.getApplicationContext());

		this.uri = uri;
		projection = null;
		this.selection = selection;
		this.selectionArgs = selectionArgs;
		this.sortOrder = sortOrder;
	}

	@Override
	public final T loadInBackground() {
		// The list collects at most one value from the runnable; empty means no row and no empty
		// result.
		final ArrayList<T> data = new ArrayList<T>();
		final QueryRunnable runnable = new QueryRunnable(this, data);
		LevelUpProvider.runInTransaction(getContext(), runnable);
		return data.size() > 0 ? data.get(0) : null;
	}

	Cursor query(final ContentResolver contentResolver, final Uri uri,
			final String[] projection, final String selection,
			final String[] selectionArgs, final String sortOrder) {
		return contentResolver.query(uri, projection, selection, selectionArgs,
				sortOrder);
	}

	/**
	 * Called when the query fetched no results. Allows an object of type T
	 * representing the empty case to be returned. Optional (if not overridden,
	 * returns {@code null}).
	 * 
	 * @return {@code null} by default.
	 */
	protected T getEmptyResult() {
		return null;
	}

	@Override
	public final void deliverResult(final T data) {
		// Results arriving after reset are dropped and not cached.
		if (isReset()) {
			/* Loader is resetting, ignore this result */
			return;
		}
		this.data = data;
		if (isStarted()) {
			super.deliverResult(this.data);
		}
	}

	@Override
	protected final void onStartLoading() {
		// The observer is registered once and kept until reset, so repeated starts do not add
		// observers.
		if (null == observer) {
			observer = new ForceLoadContentObserver();
			getContext().getContentResolver()
			.registerContentObserver(uri, true, observer);
		}
		// A cached result is delivered at once, then reloaded only when content changed or nothing
		// is cached.
		if (null != data) {
			deliverResult(data);
		}
		if (takeContentChanged() || null == data) {
			forceLoad();
		}
	}

	@Override
	protected final void onStopLoading() {
		cancelLoad();
	}

	@Override
	public final void onCanceled(final T result) {
		// A cancelled load clears the cache so the next start queries again.
		data = null;
	}

	@Override
	protected final void onReset() {
		super.onReset();
		// The observer is unregistered on reset so a reset loader no longer receives change
		// notifications.
		cancelLoad();
		if (null != observer) {
			getContext().getContentResolver()
			.unregisterContentObserver(observer);
			observer = null;
		}
		data = null;
	}

	/**
	 * Called with the cursor already on its first row; list loaders may read all rows from there.
	 */
	protected abstract T convertCursor(Cursor cursor);

}
