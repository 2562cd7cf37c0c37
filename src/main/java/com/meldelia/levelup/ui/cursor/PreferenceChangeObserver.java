package com.meldelia.levelup.ui.cursor;

import android.os.Handler;
import android.os.Looper;

/* package */final class PreferenceChangeObserver
    extends android.database.ContentObserver {

    /**
     * Our loader to update on a change.
     */
    /* package */final PreferenceLoader loader;

    /**
     * Constructs a content observer that is notified on the main looper thread.
     * 
     * @param loader
     *            The PreferenceLoader that will be notified when the change is
     *            detected.
     */
    public PreferenceChangeObserver(final PreferenceLoader loader) {
        // Changes are posted to the main thread, where the loader expects onContentChanged to be
        // called.
        super(new Handler(Looper.getMainLooper()));
        this.loader = loader;
    }

    @Override
    public final boolean deliverSelfNotifications() {
        // Changes made by this process also trigger a reload.
        return true;
    }

    @Override
    public final void onChange(final boolean selfChange) {
        /*
         * When the underlying preference changes (at the predefined URI)
         * tell Android to reload our loader.
         */
        loader.onContentChanged();
    }
}
