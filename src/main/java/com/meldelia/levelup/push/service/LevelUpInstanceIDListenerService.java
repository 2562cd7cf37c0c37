package com.meldelia.levelup.push.service;

import android.content.Intent;

/**
 * Starts the {@link GcmRegistrationIntentService} from the instance ID service callback.
 */
public final class LevelUpInstanceIDListenerService extends com.google.android.gms.iid.InstanceIDListenerService {
    @Override
    public final void onTokenRefresh() {
        startService(new Intent(this, GcmRegistrationIntentService.class));
    }
}
