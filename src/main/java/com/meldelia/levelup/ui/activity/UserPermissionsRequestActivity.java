package com.meldelia.levelup.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.JsonElementRequestBody;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;
import com.meldelia.levelup.ui.fragment.connectedapps.PermissionsRequestFragment;

/**
 * Asks the user to grant permissions to the third-party app that started
 * {@link com.meldelia.levelup.ui.activity.exported.PermissionsRequestPublicActivity}. The request
 * URI names the app by its API key ({@code api_key}) and the permissions it asks for, comma
 * separated ({@code permission_keynames}); from them a permissions request is created
 * ({@code POST v15/permissions_requests}) and shown in a {@link PermissionsRequestFragment}.
 * Accepting it ends the activity with {@link android.app.Activity#RESULT_OK} and the granted
 * access token, rejecting it with {@link android.app.Activity#RESULT_CANCELED}.
 */
public class UserPermissionsRequestActivity extends NavigationActivity {

    /**
     * Extra key for the name of the app asking for the permissions ({@link String}).
     */
    private static final String EXTRA_CALLER_NAME =
            ClassKeyFactory.getKey(UserPermissionsRequestActivity.class, "callerName"); //$NON-NLS-1$

    /**
     * Creates the intent that starts this activity.
     *
     * @param context the context to start the activity from.
     * @param data the request URI of the calling app.
     * @param callerName the name of the calling app, or {@code null} if it is not known.
     * @return the intent.
     */
    @NonNull
    public static Intent createIntent(@NonNull final Context context, @NonNull final Uri data,
            @Nullable final String callerName) {
        final Intent intent = new Intent(context, UserPermissionsRequestActivity.class);
        intent.setData(data);
        // A null caller name is stored as a null extra and read back as null. The title then stays
        // unchanged.
        intent.putExtra(EXTRA_CALLER_NAME, callerName);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.levelup_activity_permissions_request);

        // The app's own name replaces this once the request's app has loaded.
        final String callerName = getIntent().getStringExtra(EXTRA_CALLER_NAME);
        // Without a caller name, the title stays unchanged until the request's app has loaded.
        if (null != callerName) {
            setTitle(callerName);
        }

        // After a restore the fragment manager brings back the shown request.
        if (null == savedInstanceState) {
            // The intent must carry the request URI. checkNotNull guards the case where it is
            // missing, because without it there is no app key and no permission list.
            LevelUpWorkerFragment.startRequest(getSupportFragmentManager(),
                    createPermissionsRequest(FormatUtils.checkNotNull(getIntent().getData())),
                    new UserPermissionsRequestActivity$CreateRequestCallback());
        }
    }

    /**
     * Gives the request fragment, also a restored one, the listener that ends this activity.
     */
    @Override
    public void onAttachFragment(final Fragment fragment) {
        super.onAttachFragment(fragment);

        if (fragment instanceof PermissionsRequestFragment) {
            ((PermissionsRequestFragment) fragment).listener =
                    new UserPermissionsRequestCallback(this);
        }
    }

    /**
     * Builds the request that creates the permissions request asked for by {@code data}: the body
     * is {@code {"permissions_request": {"api_key": "...", "permission_keynames": ["...", ...]}}}.
     *
     * @param data the request URI of the calling app.
     * @return the request.
     */
    @NonNull
    private AbstractRequest createPermissionsRequest(@NonNull final Uri data) {
        final JsonArray permissionKeynames = new JsonArray();
        // getQueryParameter returns the decoded value, or null when the parameter is absent. When
        // it is absent the array stays empty and no permissions are asked for.
        final String keynames = data.getQueryParameter("permission_keynames"); //$NON-NLS-1$
        if (null != keynames) {
            // For example, "a, b" becomes ["a", "b"], since spaces around each name are trimmed.
            // An empty string yields no entries, because TextUtils.split returns an empty array
            // for it.
            for (final String keyname : TextUtils.split(keynames, ",")) { //$NON-NLS-1$
                permissionKeynames.add(keyname.trim());
            }
        }

        final JsonObject permissionsRequest = new JsonObject();
        // A missing api_key gives null, which Gson's addProperty stores as a JSON null value.
        permissionsRequest.addProperty("api_key", data.getQueryParameter("api_key")); //$NON-NLS-1$ //$NON-NLS-2$
        permissionsRequest.add("permission_keynames", permissionKeynames); //$NON-NLS-1$

        final JsonObject root = new JsonObject();
        root.add("permissions_request", permissionsRequest); //$NON-NLS-1$

        // This is a POST to v15/permissions_requests with a body built from root. The access token
        // comes from the token cache.
        return new LevelUpRequest(getApplicationContext(), HttpMethod.POST, "v15", //$NON-NLS-1$
                "permissions_requests", null, new JsonElementRequestBody(root), //$NON-NLS-1$
                new AccessTokenCacheRetriever());
    }
}
