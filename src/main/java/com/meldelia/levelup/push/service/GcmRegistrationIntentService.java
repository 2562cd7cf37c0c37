package com.meldelia.levelup.push.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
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

        boolean isPushServicesAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this)
                == ConnectionResult.SUCCESS;

        // An IOException from the token request, including its main-thread check, ends the work
        // silently without registering.
        try {
            if (isPushServicesAvailable) {
                com.google.android.gms.iid.InstanceID instanceID = com.google.android.gms.iid.InstanceID.getInstance(this);

                final String senderID = getString(StringIds.levelup_gcm_sender_id);

                // An empty sender ID is a configuration error, so this fails loudly rather than
                // skipping registration.
                if (TextUtils.isEmpty(senderID)) {
                    throw new IllegalStateException(
                            "@string/levelup_gcm_sender_id is not set in res/values/strings_api_keys.xml");
                }

                // The token request blocks, so getToken throws an IOException on the main thread. A
                // token stored for the same app version is reused for up to a week.
                final String token = instanceID.getToken(senderID, "GCM", null);

                // Only a non-empty token is sent to the server as a gcm_devices entry.
                if (!TextUtils.isEmpty(token)) {
                    final RequestFactory factory =
                            new GcmDeviceRequestFactory(this, new AccessTokenCacheRetriever());
                    final JsonObject device = new JsonObject();
                    device.addProperty("registration_id", token);
                    // Nested params are added to the device object before it is wrapped, and root
                    // params are added to the outer body afterwards.
                    RequestParamUtils.addSupplementalParams(factory.mContext, device);
                    final JsonObject body = new JsonObject();
                    body.add("gcm_device", device);
                    RequestParamUtils.addStandardParams(factory.mContext, body);
                    // The request is sent through the silent service, so no UI is shown for it.
                    SilentNetworkRequestService.startRequest(this,
                            new LevelUpRequest(factory.mContext, HttpMethod.POST, "v15", "gcm_devices", null,
                                    new JsonElementRequestBody(body), factory.mAccessTokenRetriever));
                }
            }
        } catch (final IOException exception) {
            return;
        }
    }
}
