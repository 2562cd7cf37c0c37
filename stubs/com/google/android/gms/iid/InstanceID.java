/*
 * Stand-in for the instance id of Google Play services (a device service that cannot be had here).
 * The push token is made from the sender id and an id of this installation that is kept in the
 * app's shared preferences, so one installation gets the same token for one sender.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import java.io.IOException;
import java.util.UUID;

/**
 * The identity of this app installation and the push tokens issued to it.
 */
public final class InstanceID {

    private static final String PREFERENCES = "com.google.android.gms.iid.InstanceID";
    private static final String KEY_ID = "id";

    private final Context context;

    private InstanceID(final Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * @param context the context to use.
     * @return the instance id of this installation.
     */
    public static InstanceID getInstance(final Context context) {
        return new InstanceID(context);
    }

    /**
     * @return the id of this installation, created on first use.
     */
    private String getId() {
        final SharedPreferences preferences =
                context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String id = preferences.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }

    /**
     * Issues the token that lets the sender reach this installation.
     *
     * @param authorizedEntity the sender id.
     * @param scope the scope of the token, "GCM" for push.
     * @param extras unused options.
     * @return the token.
     * @throws IOException on the main thread, where the blocking call is not allowed.
     */
    public String getToken(final String authorizedEntity, final String scope, final Bundle extras)
            throws IOException {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IOException("MAIN_THREAD");
        }
        // Unlike Play services, which fetches the token from Google's servers, this stub builds it
        // locally from the scope, sender and installation id.
        return scope + ":" + authorizedEntity + ":" + getId();
    }
}
