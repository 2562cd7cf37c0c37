package com.meldelia.levelup.ui.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Holds what a screen needs to answer the "is the app open?" broadcast: the screen registers
 * {@link #receiver} for {@link #intentFilter} while it is in front.
 */
public final class AppOpenReceiverManager {

    /**
     * The context the receiver is registered with.
     */
    @NonNull
    public final Context context;

    /**
     * Matches the {@link AppOpenBroadcastReceiver#ACTION_CHECK_IS_APP_OPEN} broadcast.
     */
    @NonNull
    public final IntentFilter intentFilter =
            new IntentFilter(AppOpenBroadcastReceiver.ACTION_CHECK_IS_APP_OPEN);

    /**
     * The registered receiver, or null while none is registered.
     */
    @Nullable
    public BroadcastReceiver receiver;

    /**
     * @param context the context to register the receiver with.
     */
    public AppOpenReceiverManager(@NonNull final Context context) {
        // The receiver must be unregistered from this same context; an Android context does not
        // unregister a receiver that another context registered.
        this.context = context;
    }
}
