package com.meldelia.levelup.core.storage.provider;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Build;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meldelia.levelup.core.resources.Strings;
import com.meldelia.levelup.core.service.DatabasePreseedService;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.core.util.Platform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Implements a {@code ContentProvider} for persisting the objects across
 * application invocations.
 */
@SuppressLint("Registered")
public class LevelUpProvider extends ContentProvider {

    /**
     * Map used for retrieving a count of rows selected by a {@code SELECT} statement. This is
     * used by {@link #query(android.net.Uri, String[], String, String[], String)} when the
     * projection is {@code ["_count"]} to produce the following result schema.
     *
     * <pre>
     *   {@code
     *   SELECT COUNT(*) AS _count FROM ...
     *   |<-- _count -->|
     *   |<- count(*) ->|
     *   }
     * </pre>
     */
    protected static final Map<String, String> countProjectionMap;

    /**
     * Lock object for {@link #baseContentUri}.
     */
    private static final Object[] lock = new Object[0];

    static {
        // Maps the "_count" projection to "COUNT(*) AS _count", so a count query comes back as one
        // column named _count.
        final Map<String, String> map = new HashMap<>();
        map.put(BaseColumns._COUNT, String.format(Locale.US, "COUNT(*) AS %s", BaseColumns._COUNT));

        // Wrapped unmodifiable because the map is shared by every query on every thread.
        countProjectionMap = FormatUtils.checkNotNull(Collections.unmodifiableMap(map));
    }

    /**
     * Value of the result of {@link #buildBaseUri(Context)}.
     */
    private volatile static Uri baseContentUri;

    /**
     * Returns a base URI for the provider's content.
     *
     * @param context application context
     * @return a base URI for the provider's content
     */
    @NonNull
    public static Uri buildBaseUri(@NonNull final Context context) {
        // Same double-checked pattern as the column classes. The authority string resource is read
        // only on the first call.
        Uri uri = LevelUpProvider.baseContentUri;

        if (null == uri) {
            synchronized (LevelUpProvider.lock) {
                uri = LevelUpProvider.baseContentUri;

                if (null == uri) {
                    final Uri.Builder builder = new Uri.Builder();
                    builder.scheme(ContentResolver.SCHEME_CONTENT);
                    // The authority comes from a string resource, so it must match the authority
                    // the provider is registered under.
                    builder.authority(context.getString(Strings.levelup_content_provider_authority));
                    uri = FormatUtils.checkNotNull(builder.build());
                    LevelUpProvider.baseContentUri = uri;
                }
            }
        }

        return uri;
    }

    /**
     * Transaction state is per thread. Nested batch, bulk or runnable calls on the same thread
     * join the outer transaction instead of opening a new one.
     */
    private final ThreadLocal<TransactionState> transactionStates = new ThreadLocal<>();

    /**
     * Database helper to use. Set in {@link #onCreate}.
     */
    private volatile LevelUpDatabaseHelper databaseHelper;

    /**
     * Contains information on how to extract the database table from a
     * {@code Uri}. This resolver is used by subclasses to map a {@code Uri} to the
     * table installed by
     * {@link LevelUpDatabaseHelper#createTables(android.database.sqlite.SQLiteDatabase)}.
     * <p>
     * Initialized in {@link #onCreate}.
     * </p>
     */
    protected volatile UriRouter tableResolver;

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onCreate() {
        // Both fields are volatile and set here, so calls that arrive before onCreate fail at
        // checkNotNull.
        tableResolver = new UriRouter(getAppContext());
        databaseHelper = LevelUpDatabaseHelper.getInstance(getAppContext());

        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void shutdown() {
        super.shutdown();
        // Closes the shared helper, so later calls on this provider would need to reopen it.
        getDatabase().close();
    }

    /**
     * {@inheritDoc}
     *
     * @param operations {@inheritDoc}
     * @return {@inheritDoc}
     * @throws OperationApplicationException {@inheritDoc}
     * @see android.content.ContentProvider#applyBatch(java.util.ArrayList)
     */
    @NonNull
    @Override
    public ContentProviderResult[] applyBatch(
            @NonNull final ArrayList<ContentProviderOperation> operations)
                    throws OperationApplicationException {
        final SQLiteDatabase db = getDatabase().getWritableDatabase();
        final TransactionState txnState = getTransactionState();

        final ContentProviderResult[] results;
        // Already inside an outer transaction on this thread: run inline and let the outer call
        // commit and notify.
        if (txnState.inTransaction) {
            results = super.applyBatch(operations);
        } else {
            try {
                // The flag is set only after beginTransaction succeeds, so a failed begin leaves
                // the state untouched.
                db.beginTransaction();
                txnState.inTransaction = true;
                results = super.applyBatch(operations);
                db.setTransactionSuccessful();
            } catch (final Throwable e) {
                db.endTransaction();
                txnState.finishTransaction(false);
                throw e;
            }
            // Commit first, then fire the notifications deferred during the batch.
            db.endTransaction();
            txnState.finishTransaction(true);
        }

        return results;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int bulkInsert(@NonNull final Uri uri, @NonNull final ContentValues[] values) {
        final SQLiteDatabase db = getDatabase().getWritableDatabase();
        final TransactionState txnState = getTransactionState();

        final int results;
        // Same nesting rule as applyBatch. The base bulkInsert calls insert once per row, and this
        // wrapper makes all the rows commit or fail together.
        if (txnState.inTransaction) {
            results = super.bulkInsert(uri, values);
        } else {
            try {
                db.beginTransaction();
                txnState.inTransaction = true;
                results = super.bulkInsert(uri, values);
                db.setTransactionSuccessful();
            } catch (final Throwable e) {
                db.endTransaction();
                txnState.finishTransaction(false);
                throw e;
            }
            db.endTransaction();
            txnState.finishTransaction(true);
        }

        return results;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int delete(@NonNull final Uri uri, @Nullable final String selection,
            @Nullable final String[] selectionArgs) {
        final SQLiteDatabase db = getDatabase().getWritableDatabase();
        final RouteInfo info = getTableResolver().resolve(uri);
        final int deletedRows;

        if (info.isSingleRow) {
            // The row id is bound after the caller's own arguments.
            deletedRows = db.delete(info.table,
                    DatabaseUtils.concatenateWhere(selection, BaseColumns._ID + " = ?"), //$NON-NLS-1$
                    DatabaseUtils.appendSelectionArgs(selectionArgs,
                            new String[] {uri.getLastPathSegment()}));
        } else if (null == selection) {
            /*
             * To remove all rows and get a count pass "1" as the whereClause.
             */
            deletedRows = db.delete(info.table, "1", null);
        } else {
            deletedRows = db.delete(info.table, selection, selectionArgs);
        }

        // Notify only when rows were actually removed, so an empty delete wakes no observers.
        if (deletedRows > 0) {
            getTransactionState().notifyOrDefer(FormatUtils.checkNotNull(uri));
        }

        return deletedRows;
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public String getType(@NonNull final Uri uri) {
        return getTableResolver().resolve(uri).mimeType;
    }

    /**
     * {@inheritDoc}
     */
    @NonNull
    @Override
    public Uri insert(@NonNull final Uri uri, @NonNull final ContentValues values) {
        final SQLiteDatabase db = getDatabase().getWritableDatabase();
        final RouteInfo info = getTableResolver().resolve(uri);
        // insertOrThrow raises SQLException on failure instead of returning -1, so rowId is always
        // a real row id here.
        final long rowId = db.insertOrThrow(info.table, null, values);

        final Uri resultUri = FormatUtils.checkNotNull(ContentUris.withAppendedId(
                info.contentUri, rowId));

        // Observers are told about the new row's own Uri, or the notice is queued until the
        // surrounding transaction commits.
        getTransactionState().notifyOrDefer(resultUri);
        return resultUri;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Request that the database attempt to release memory.
        SQLiteDatabase.releaseMemory();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Cursor query(@NonNull final Uri uri, @Nullable final String[] projection,
            @Nullable final String selection, @Nullable final String[] selectionArgs,
            @Nullable final String sortOrder) {
        // A writable handle is used even for reads, so queries share the same connection as
        // transactions on this thread.
        final SQLiteDatabase db = getDatabase().getWritableDatabase();
        final SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        // Enable strict SQL where the platform supports it.
        if (Platform.supportsStrictSql()) {
            qb.setStrict(true);
        }

        // if the query is asking for a count, set the map here.
        if ((null != projection) && (1 == projection.length)
                && BaseColumns._COUNT.equals(projection[0])) {
            // Applied only when the projection is exactly ["_count"]. Any other projection runs
            // without a projection map.
            qb.setProjectionMap(LevelUpProvider.countProjectionMap);
        }

        final RouteInfo info = getTableResolver().resolve(uri);

        qb.setTables(info.table);

        // For single-row routes, the last path segment is matched against _id on top of any caller
        // selection.
        if (info.isSingleRow) {
            qb.appendWhere(String.format(Locale.US, "%s = %s", BaseColumns._ID, uri //$NON-NLS-1$
                    .getLastPathSegment()));
        }

        // get the cursor here:
        final String limit = uri.getQueryParameter("limit");
        final Cursor result = qb.query(db, projection, selection, selectionArgs, null, null,
                sortOrder, limit);
        // Ties the cursor to the requested Uri so notifyChange on it, or on a parent Uri,
        // refreshes the cursor.
        result.setNotificationUri(getResolver(), uri);

        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int update(@NonNull final Uri uri, @NonNull final ContentValues values,
            @Nullable final String selection, @Nullable final String[] selectionArgs) {
        final SQLiteDatabase db = getDatabase().getWritableDatabase();
        final RouteInfo info = getTableResolver().resolve(uri);

        final int updatedRows;
        if (info.isSingleRow) {
            final String idString = uri.getLastPathSegment();

            // The id is inlined, so selectionArgs bind only to placeholders inside the caller's
            // selection. The caller's clause is parenthesised so an OR in it cannot escape the id
            // match.
            final String whereClause = !TextUtils.isEmpty(selection) ? FormatUtils.format(
                    "%s = %s AND (%s)", BaseColumns._ID, idString, selection) //$NON-NLS-1$
                : FormatUtils.format("%s = %s", BaseColumns._ID, idString); //$NON-NLS-1$

            updatedRows = db.update(info.table, values, whereClause, selectionArgs);
        } else {
            updatedRows = db.update(info.table, values, selection, selectionArgs);
        }

        if (updatedRows > 0) {
            getTransactionState().notifyOrDefer(FormatUtils.checkNotNull(uri));
        }

        return updatedRows;
    }

    /**
     * Resets the underlying database for this content provider by dropping all tables. Beware!
     * This operation cannot be undone!
     *
     * @param context a valid application context.
     */
    public static void resetDatabase(@NonNull final Context context) {
        // The drop and re-create run in one transaction, so a failure leaves the old tables in
        // place.
        ContentProviderClient provider = null;

        try {
            // Acquire the database using the ContentProvider API.
            provider = context.getContentResolver().acquireContentProviderClient(
                    buildBaseUri(context).getAuthority());

            // Works only when the provider is in this process. getLocalContentProvider returns
            // null otherwise, and checkNotNull then throws.
            final LevelUpProvider levelUpProvider = FormatUtils.checkNotNull(
                    (LevelUpProvider) FormatUtils.checkNotNull(provider).getLocalContentProvider());
            final SQLiteDatabase database = levelUpProvider.getDatabase().getWritableDatabase();

            try {
                database.beginTransaction();

                levelUpProvider.getDatabase();

                // Drop all necessary tables.
                LevelUpDatabaseHelper.dropTables(database);

                // Manually drop the oauths, payment_tokens and preferences tables.
                database.execSQL(LevelUpDatabaseHelper.dropTableSql("oauths"));
                // These tables are dropped here but are not among those re-created below.
                database.execSQL(LevelUpDatabaseHelper.dropTableSql("payment_tokens"));
                database.execSQL(LevelUpDatabaseHelper.dropTableSql("preferences"));

                // Re-create all necessary tables.
                levelUpProvider.getDatabase();
                LevelUpDatabaseHelper.createTables(database);

                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }

            // Preseeding starts only after the new schema has been committed.
            DatabasePreseedService.preseed(levelUpProvider.getAppContext());
        } finally {
            if (null != provider) {
                provider.release();
            }
        }
    }

    /**
     * Wraps the given {@code Runnable} in a database transaction using the local
     * {@code ContentProvider}.
     * <p>
     * Note: for a {@code Runnable} to contain changes, it should utilize the {@code ContentResolver}
     * instance explicitly.
     * </p>
     * <p>
     * An example that will be properly wrapped will have code structured like so:
     *
     * <pre>
     * {@code
     * ContentValues values = ...;
     * Uri uri = ...;
     * rs.insert(uri, values);
     * }
     * </pre>
     * </p>
     * <p>
     * The following will not be wrapped if ContentProvider instances are being passed:
     *
     * <pre>
     * {@code
     * ContentValues values = ...;
     * Uri uri = ...;
     * cp.insert(uri, values);
     * }
     * </pre>
     * </p>
     *
     * @param context application context
     * @param runnable the {@code Runnable} to wrap
     */
    public static void runInTransaction(@NonNull final Context context,
            @NonNull final Runnable runnable) {
        ContentProviderClient provider = null;

        try {
            // Acquire the database using the ContentProvider API.
            provider = context.getContentResolver().acquireContentProviderClient(
                    buildBaseUri(context).getAuthority());

            // Same in-process requirement as resetDatabase. Only writes made through the
            // ContentResolver on this thread join the transaction.
            FormatUtils.checkNotNull((LevelUpProvider) FormatUtils.checkNotNull(provider)
                    .getLocalContentProvider()).runWithTransaction(runnable);
        } finally {
            if (null != provider) {
                provider.release();
            }
        }
    }

    /**
     * Runs r inside a transaction unless this thread already has one. Notifications fire only if
     * the outermost run completes without throwing.
     */
    public final void runWithTransaction(final Runnable r) {
        final SQLiteDatabase db = getDatabase().getWritableDatabase();
        final TransactionState txnState = getTransactionState();

        if (txnState.inTransaction) {
            r.run();
        } else {
            txnState.inTransaction = true;
            db.beginTransaction();
            try {
                r.run();
                db.setTransactionSuccessful();
            } catch (final Throwable e) {
                db.endTransaction();
                txnState.finishTransaction(false);
                throw e;
            }
            db.endTransaction();
            txnState.finishTransaction(true);
        }
    }

    /**
     * @return the {@link TransactionState} for the current thread
     */
    @NonNull
    private TransactionState getTransactionState() {
        // Created lazily on first use by each thread and then reused for the life of that thread.
        TransactionState txnState = this.transactionStates.get();
        if (null == txnState) {
            txnState = new TransactionState(getResolver());
            this.transactionStates.set(txnState);
        }

        return txnState;
    }

    /**
     * @return a valid application {@code Context}
     */
    @NonNull
    private Context getAppContext() {
        return FormatUtils.checkNotNull(getContext());
    }

    /**
     * @return a {@code ContentResolver} for this provider's application context
     */
    @NonNull
    private ContentResolver getResolver() {
        return FormatUtils.checkNotNull(getAppContext().getContentResolver());
    }

    @NonNull
    private LevelUpDatabaseHelper getDatabase() {
        return FormatUtils.checkNotNull(this.databaseHelper);
    }

    @NonNull
    private UriRouter getTableResolver() {
        return FormatUtils.checkNotNull(this.tableResolver);
    }
}
