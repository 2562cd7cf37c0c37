package com.meldelia.levelup.core.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.LevelUpRequestClient;
import com.meldelia.levelup.core.util.FormatUtils;

/**
 * Sends requests whose responses nobody waits for, such as the push device registration and
 * beacon check-ins, on a background thread. The responses are dropped and nothing is shown to the
 * user.
 */
public final class SilentNetworkRequestService extends IntentService {

    /**
     * Intent extra: the request to send, an {@link AbstractRequest}.
     */
    private static final String EXTRA_REQUEST =
            "com.meldelia.levelup.core.service.SilentNetworkRequestService.extra.REQUEST";

    /**
     * Starts the service to send {@code request}.
     *
     * @param context a context.
     * @param request the request to send.
     */
    public static void startRequest(@NonNull final Context context,
            @NonNull final AbstractRequest request) {
        final Intent intent = new Intent(context, SilentNetworkRequestService.class);
        // The request crosses into the service as a Parcelable and is recreated there, not passed
        // by reference.
        intent.putExtra(EXTRA_REQUEST, request);
        context.startService(intent);
    }

    /**
     * Creates the service; its worker thread is named after the class.
     */
    public SilentNetworkRequestService() {
        super(SilentNetworkRequestService.class.getName());
    }

    @Override
    protected void onHandleIntent(@Nullable final Intent intent) {
        // The IntentService contract allows a null intent; there is nothing to send then.
        if (null == intent) {
            return;
        }

        final AbstractRequest request =
                FormatUtils.checkNotNull(intent.<AbstractRequest>getParcelableExtra(EXTRA_REQUEST));
        // The application context keeps the client from holding on to the service, which
        // IntentService stops once its queue is empty. The result of execute is dropped.
        LevelUpRequestClient.getInstance(getApplicationContext()).execute(request);
    }
}
