package com.meldelia.levelup.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.support.annotation.NonNull;

/**
 * Reads the app's own manifest through the {@link PackageManager}.
 */
public final class ManifestUtils {

    /**
     * Checks the manifest entries of a permission: the app must both declare it
     * ({@code <permission>}) and request it ({@code <uses-permission>}).
     *
     * @param context the application context.
     * @param permission the name of the permission.
     * @return true if the app's manifest declares and requests {@code permission}.
     */
    public static boolean hasPermission(@NonNull final Context context,
            @NonNull final String permission) {
        final PackageInfo info;
        try {
            // GET_PERMISSIONS is required here; without it both permission arrays come back null
            // and the method always returns false.
            info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
        } catch (final PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be found, the permission is treated as missing.
            return false;
        }

        boolean declared = false;
        // Both arrays are null, not empty, when the manifest has no such entries, hence the null
        // checks.
        if (null != info.permissions) {
            for (final PermissionInfo declaredPermission : info.permissions) {
                if (permission.equals(declaredPermission.name)) {
                    declared = true;
                    break;
                }
            }
        }

        boolean requested = false;
        if (null != info.requestedPermissions) {
            for (final String requestedPermission : info.requestedPermissions) {
                if (permission.equals(requestedPermission)) {
                    requested = true;
                    break;
                }
            }
        }

        // Declaring alone or requesting alone is not enough; both must be present.
        return declared && requested;
    }

    /**
     * Only static access is allowed.
     */
    private ManifestUtils() {
        throw Errors.unsupported(getClass());
    }
}
