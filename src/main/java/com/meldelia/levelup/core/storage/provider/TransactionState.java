package com.meldelia.levelup.core.storage.provider;

import android.content.ContentResolver;
import android.net.Uri;
import android.support.annotation.NonNull;

import java.util.Collection;
import java.util.LinkedHashSet;

/**
 * Represents the state of a {@link android.content.ContentProvider} transaction.
 *
 */
final class TransactionState {
    /**
     * Whether a transaction has been started.
     * <p>
     * Note: this requires that all reads and writes are done on the same thread.
     * </p>
     */
    /* package */boolean inTransaction;

    /**
     * Pending change notifications that we may need to fire.
     */
    private final Collection<Uri> pendingUris = new LinkedHashSet<>();

    /**
     * A valid {@link ContentResolver} used for firing change notifications on {@code Uri}s.
     */
    private final ContentResolver resolver;

    /**
     * Constructs a new {@code TransactionState}.
     *
     * @param resolver a {@code ContentResolver} used to fire change notifications
     */
    public TransactionState(@NonNull final ContentResolver resolver) {
        // The resolver is kept so deferred notifications can be fired after the commit.
        this.resolver = resolver;
    }

    /**
     * Fires the pending change notifications if the database changes were successfully
     * committed, then clears them and ends the transaction.
     *
     * @param commited true if the transaction was successfully committed, {@code false} otherwise
     */
    public final void finishTransaction(final boolean commited) {

        // After a rollback, nothing is announced because no data changed.
        if (commited) {
            for (final Uri uri : this.pendingUris) {
                this.resolver.notifyChange(uri, null);
            }
        }

        // Cleared and reset in both outcomes, so the next transaction on this thread starts empty.
        this.pendingUris.clear();
        this.inTransaction = false;
    }

    /**
     * Either fires the {@code notifyChange} event for the given {@code Uri}, or defers it until
     * the end of the current transaction.
     *
     * @param uri a {@code Uri} to report as changed
     */
    public final void notifyOrDefer(@NonNull final Uri uri) {
        if (this.inTransaction) {
            // The set drops duplicate Uris and keeps first-insertion order, so each changed Uri is
            // notified once per commit.
            this.pendingUris.add(uri);
        } else {
            this.resolver.notifyChange(uri, null);
        }
    }
}
