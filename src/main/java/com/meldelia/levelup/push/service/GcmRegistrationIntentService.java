package com.meldelia.levelup.push.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.common.c;
import com.google.gson.JsonObject;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.JsonElementRequestBody;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.RequestParamUtils;
import com.meldelia.levelup.core.net.request.factory.GcmDeviceRequestFactory;
import com.meldelia.levelup.core.net.request.factory.RequestFactory;
import com.meldelia.levelup.core.service.SilentNetworkRequestService;
import com.meldelia.levelup.core.util.intent.IntentGuard;
import com.meldelia.levelup.push.StringIds;

import java.io.IOException;

/**
 * Requests a GCM registration token and registers it with LevelUp's servers as a gcm_devices
 * entry. Started by {@link com.meldelia.levelup.push.receiver.AppInitializeReceiver} and
 * {@link LevelUpInstanceIDListenerService}.
 */
public final class GcmRegistrationIntentService extends IntentService {
    /**
     * Constructor.
     */
    public GcmRegistrationIntentService() {
        // The class simple name is used as the worker thread name.
        super(GcmRegistrationIntentService.class.getSimpleName());
    }

    @Override
    protected final void onHandleIntent(final Intent refIntent) {
        if (null == refIntent) {
            return;
        }

        if (IntentGuard.isRejected(refIntent)) {
            return;
        }

        // A result of 0 means Google Play Services is available.
        boolean isPushServicesAvailable = c.a(this) == 0;

        // An IOException, including the main-thread check below, ends the work silently without
        // registering.
        try {
            if (isPushServicesAvailable) {
                com.google.android.gms.iid.a_2 instanceID = com.google.android.gms.iid.a_2.b(this);

                final String senderID = getString(StringIds.levelup_gcm_sender_id);

                // An empty sender ID is a configuration error, so this fails loudly rather than
                // skipping registration.
                if (TextUtils.isEmpty(senderID)) {
                    throw new IllegalStateException(
                            "@string/levelup_gcm_sender_id is not set in res/values/strings_api_keys.xml");
                }

                // The token request blocks, so it must not run on the main thread.
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    throw new IOException("MAIN_THREAD");
                }

                // A stored token is reused only for the same app version and for up to a week.
                String token = null;
                boolean isStale;
                // A stored token counts only if it was saved for the current app version.
                final String appVersion = com.google.android.gms.iid.a_2.c.a("appVersion");
                if (appVersion != null && appVersion.equals(com.google.android.gms.iid.a_2.g)) {
                    final String lastToken = com.google.android.gms.iid.a_2.c.a("lastToken");
                    if (lastToken == null) {
                        isStale = true;
                    } else {
                        // lastToken holds a time in seconds. For example, a token saved 700000
                        // seconds ago is past 604800 (7 days) and is refetched.
                        final Long lastTokenTime = Long.parseLong(lastToken);
                        isStale = System.currentTimeMillis() / 1000L - lastTokenTime.longValue() > 604800L;
                    }
                } else {
                    isStale = true;
                }

                if (!isStale) {
                    // This may still return null, which falls through to a fresh request.
                    token = com.google.android.gms.iid.a_2.c.a(instanceID.e, senderID, "GCM");
                }

                if (token == null) {
                    final Bundle extras = new Bundle();
                    // The bundle is always empty here, so shouldStore is always true.
                    final boolean hasNoTtl = extras.getString("ttl") == null;
                    final boolean shouldStore = !"jwt".equals(extras.getString("type")) && hasNoTtl;
                    token = instanceID.a(senderID, "GCM", extras);
                    // Stored with the app version so that the version check above can reuse it.
                    if (token != null && shouldStore) {
                        com.google.android.gms.iid.a_2.c.a(instanceID.e, senderID, "GCM", token,
                                com.google.android.gms.iid.a_2.g);
                    }
                }

                // Only a non-empty token is sent to the server as a gcm_devices entry.
                if (!TextUtils.isEmpty(token)) {
                    // Unused argument array.
                    (new Object[1])[0] = token;
                    final RequestFactory factory =
                            new GcmDeviceRequestFactory(this, new AccessTokenCacheRetriever());
                    final JsonObject device = new JsonObject();
                    device.addProperty("registration_id", token);
                    // Nested params are added to the device object before it is wrapped, and root
                    // params are added to the outer body afterwards.
                    RequestParamUtils.addNestedParams(factory.mContext, device);
                    final JsonObject body = new JsonObject();
                    body.add("gcm_device", device);
                    RequestParamUtils.addRootParams(factory.mContext, body);
                    // The request is sent through the silent service, so no UI is shown for it.
                    SilentNetworkRequestService.startRequest(this,
                            new LevelUpRequest(factory.mContext, HttpMethod.POST, "v15", "gcm_devices", null,
                                    new JsonElementRequestBody(body), factory.mAccessTokenRetriever));
                } else {
                    // Unused argument array.
                    (new Object[1])[0] = token;
                }
            }
        } catch (final IOException exception) {
            return;
        }
    }
}
