package com.meldelia.levelup.core.service;

import android.app.IntentService;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.core.util.Logger;

import java.util.ArrayList;

/**
 * Applies batches of {@link ContentProviderOperation}s on a background thread, so callers on the
 * main thread (and the database helper while it upgrades the database) can write to the content
 * provider without waiting for it.
 */
public final class ContentProviderService extends IntentService {

    /**
     * Intent extra: the authority of the provider, a {@code String}.
     */
    private static final String EXTRA_AUTHORITY =
            "com.meldelia.levelup.core.service.ContentProviderService.extra.AUTHORITY";

    /**
     * Intent extra: the batch to apply, an {@code ArrayList<ContentProviderOperation>}.
     */
    private static final String EXTRA_OPERATIONS =
            "com.meldelia.levelup.core.service.ContentProviderService.extra.OPERATIONS";

    /**
     * Intent extra: the batch to apply when the first one fails, an
     * {@code ArrayList<ContentProviderOperation>}; absent when there is none.
     */
    private static final String EXTRA_FALLBACK_OPERATIONS =
            "com.meldelia.levelup.core.service.ContentProviderService.extra.FALLBACK_OPERATIONS";

    /**
     * Starts the service to apply {@code operations} as one batch. If that batch fails, e.g.
     * because one of its assert operations does not hold, {@code fallbackOperations} is applied
     * instead. This is how an upsert runs: an asserted update, and an asserted insert as the
     * fallback.
     *
     * @param context a context.
     * @param authority the authority of the provider.
     * @param operations the batch to apply.
     * @param fallbackOperations the batch to apply when {@code operations} fails, or {@code null}.
     */
    public static void applyBatches(@NonNull final Context context,
            @NonNull final String authority,
            @NonNull final ArrayList<ContentProviderOperation> operations,
            @Nullable final ArrayList<ContentProviderOperation> fallbackOperations) {
        final Intent intent = new Intent(context, ContentProviderService.class);
        intent.putExtra(EXTRA_AUTHORITY, authority);
        // The batch is parcelled into the intent, so its size is bound by the binder transaction
        // limit when the service is started.
        intent.putParcelableArrayListExtra(EXTRA_OPERATIONS, operations);

        // Without a fallback the extra stays absent. onHandleIntent then reads null for it and
        // only logs a failure.
        if (null != fallbackOperations) {
            intent.putParcelableArrayListExtra(EXTRA_FALLBACK_OPERATIONS, fallbackOperations);
        }

        // IntentService handles one intent at a time on a single worker thread, so batches are
        // applied in the order they were started.
        context.startService(intent);
    }

    /**
     * Creates the service; its worker thread is named after the class.
     */
    public ContentProviderService() {
        super(ContentProviderService.class.getName());
    }

    @Override
    protected void onHandleIntent(@Nullable final Intent intent) {
        // The IntentService contract allows a null intent; there is nothing to apply then.
        if (null == intent) {
            return;
        }

        // applyBatches always sets these two extras; only the fallback may be missing.
        final String authority = FormatUtils.checkNotNull(intent.getStringExtra(EXTRA_AUTHORITY));
        final ArrayList<ContentProviderOperation> operations =
                FormatUtils.checkNotNull(intent.<ContentProviderOperation>getParcelableArrayListExtra(
                        EXTRA_OPERATIONS));
        final ArrayList<ContentProviderOperation> fallbackOperations =
                intent.getParcelableArrayListExtra(EXTRA_FALLBACK_OPERATIONS);

        try {
            // The operations run as one batch. An assert that does not hold throws
            // OperationApplicationException, and that exception is what leads to the fallback.
            getContentResolver().applyBatch(authority, operations);
        } catch (final OperationApplicationException e) {
            // Without a fallback the failure is only logged, and nothing is retried.
            if (null == fallbackOperations) {
                Logger.log(FormatUtils.format("Batch on %s failed: %s", authority, e));
                return;
            }

            try {
                // For an upsert, the asserted update fails on a missing row, and the asserted
                // insert runs here instead. The fallback runs only after an
                // OperationApplicationException.
                getContentResolver().applyBatch(authority, fallbackOperations);
            } catch (final OperationApplicationException | RemoteException fallbackError) {
                // A failed fallback is logged and dropped; the caller is never told.
                Logger.log(FormatUtils.format("Fallback batch on %s failed: %s", authority,
                        fallbackError));
            }
        } catch (final RemoteException e) {
            // A RemoteException from the first batch skips the fallback entirely.
            Logger.log(FormatUtils.format("Batch on %s failed: %s", authority, e));
        }
    }
}
