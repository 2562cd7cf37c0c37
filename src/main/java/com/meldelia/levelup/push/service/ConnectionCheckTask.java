package com.meldelia.levelup.push.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;

import java.util.concurrent.CountDownLatch;

/**
 * Checks whether the device is connected to a network, then counts down a latch so that a waiting
 * thread can read {@link #connected}.
 */
final class ConnectionCheckTask implements Runnable {

    /**
     * Whether the device was connected; valid once the latch was counted down.
     */
    volatile boolean connected;

    /**
     * The context to reach the connectivity service with.
     */
    @NonNull
    private final Context context;

    /**
     * Counted down when the check is done.
     */
    @NonNull
    private final CountDownLatch latch;

    /**
     * Constructor.
     *
     * @param context the application context.
     * @param latch counted down when the check is done.
     */
    ConnectionCheckTask(@NonNull final Context context, @NonNull final CountDownLatch latch) {
        this.context = context;
        this.latch = latch;
    }

    @Override
    public void run() {
        try {
            final ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            // No active network, or one not yet connected, counts as disconnected.
            connected = null != activeNetwork && activeNetwork.isConnected();
        } finally {
            // Counting down in finally releases the waiting thread even if the check throws;
            // connected then stays false.
            latch.countDown();
        }
    }
}
