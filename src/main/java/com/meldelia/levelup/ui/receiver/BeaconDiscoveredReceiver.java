/*
 * Turns a beacon-discovered broadcast into a background POST check-in. The intent is filtered by
 * IntentGuard, then by its action, then by its two required ID extras. The major and minor IDs are
 * wrapped as a "beacon" object inside a check-in object, and standard and supplemental parameters
 * are added to that same object. The resulting request to "beacon_checkins" is handed to
 * SilentNetworkRequestService rather than run here.
 */
package com.meldelia.levelup.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.JsonElementRequestBody;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.RequestParamUtils;
import com.meldelia.levelup.core.net.request.factory.BeaconRequestConfig;
import com.meldelia.levelup.core.net.request.factory.RequestConfig;
import com.meldelia.levelup.core.service.SilentNetworkRequestService;
import com.meldelia.levelup.core.util.intent.IntentGuard;

/**
 * Checks in at a beacon when a beacon-discovered broadcast is received.
 */
public final class BeaconDiscoveredReceiver extends BroadcastReceiver {
    /**
     * Posts a check-in for the discovered beacon's major and minor IDs.
     *
     * @param context application context.
     * @param intent the received intent.
     */
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // A null intent, or one IntentGuard rejects, ends handling before any extras are read or
        // any request is built.
        if (intent == null || IntentGuard.isRejected(intent)) {
            return;
        }

        final String action = intent.getAction();

        // Any other action ends handling; a null action also fails this comparison and returns.
        if (!"com.meldelia.levelup.beacon.intent.action.BEACON_DISCOVERED".equals(action)) {
            return;
        }

        final String majorId = intent.getStringExtra("com.meldelia.levelup.beacon.intent.extra.MAJOR_ID");
        final String minorId = intent.getStringExtra("com.meldelia.levelup.beacon.intent.extra.MINOR_ID");

        // Both IDs are required; if either extra is missing, no check-in is sent.
        if ((majorId == null) || (minorId == null)) {
            return;
        }

        final RequestConfig requestConfig = new BeaconRequestConfig(context,
                new AccessTokenCacheRetriever());

        final JsonObject beaconObject = new JsonObject();
        beaconObject.addProperty("major_id", majorId);
        beaconObject.addProperty("minor_id", minorId);

        final JsonObject checkinObject = new JsonObject();
        checkinObject.add("beacon", beaconObject);

        // Both helpers are given the check-in object itself, so whatever they add travels in the
        // same body as "beacon". They must run before the request body is built below.
        RequestParamUtils.addStandardParams(requestConfig.context, checkinObject);
        RequestParamUtils.addSupplementalParams(requestConfig.context, checkinObject);

        final LevelUpRequest request = new LevelUpRequest(requestConfig.context, HttpMethod.POST,
                "v15", "beacon_checkins", null,
                new JsonElementRequestBody(checkinObject), requestConfig.accessTokenRetriever);

        // The request is only queued with the service using the receiver's context; onReceive does
        // not wait for a result.
        SilentNetworkRequestService.startRequest(context, request);
    }
}
