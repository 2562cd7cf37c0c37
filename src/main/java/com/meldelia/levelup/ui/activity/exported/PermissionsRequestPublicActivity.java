package com.meldelia.levelup.ui.activity.exported;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.meldelia.levelup.app.AppInfoUtil;
import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.activity.FormattedException;
import com.meldelia.levelup.ui.activity.NavigationActivity;
import com.meldelia.levelup.ui.activity.UserPermissionsRequestActivity;
import com.meldelia.levelup.ui.util.ActivityRequestCode;

/**
 * A public activity that forwards permission requests to
 * {@link UserPermissionsRequestActivity} and passes its result back to the caller.
 */
public final class PermissionsRequestPublicActivity extends NavigationActivity {

    /**
     * The key used to store and retrieve the called through flag. This flag is
     * set when we launch the internal {@link UserPermissionsRequestActivity},
     * and is checked to avoid re-launching that later.
     */
    private static final String CALLED_THROUGH_KEY = ClassKeyFactory.getStateKey(
            PermissionsRequestPublicActivity.class, "mCalledThrough"); //$NON-NLS-1$

    /**
     * We request permissions when we launch {@link UserPermissionsRequestActivity},
     * and we expect to receive permissions evaluation results when that returns.
     */
    private static final int REQUEST_CODE = ActivityRequestCode.PERMISSIONS_REQUEST.requestCode;

    /**
     * {@code true} if we have requested permissions and are now waiting for the user to respond,
     * {@code false} otherwise.
     */
    /* package */boolean permissionsRequested;

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity is started through an exported intent, so its action, data and caller are
        // all checked before anything is launched.
        Intent intent = getIntent();
        FormatUtils.checkNotNull(intent);

        try {
            // Retrieve called through and check whether we've already launched.
            if (null != savedInstanceState) {
                // After recreation the saved flag stops a second internal request from being
                // started while the first is still showing.
                permissionsRequested = savedInstanceState.getBoolean(CALLED_THROUGH_KEY);
                if (permissionsRequested) {
                    return; //we've already launched this.
                }
            }

            // make sure this is an intent we understand.
            if (!"com.meldelia.levelup.core.ACTION_REQUEST_PERMISSIONS".equals(intent.getAction())) { //$NON-NLS-1$
                throw new FormattedException("Unsupported intent action."); //$NON-NLS-1$
            }

            // the data contains the permissions levels to request, the caller name gives us
            // some information about this calling app.
            final Uri data = intent.getData();
            // The calling activity is only known when the caller used startActivityForResult();
            // otherwise this is null and the request is refused.
            final ComponentName callerActivity = getCallingActivity();

            if (null == data || null == callerActivity) {
                /*
                 * The caller must start this with startActivityForResult().
                 */
                throw new FormattedException(
                        "Could not get information about calling activity. This must be started "//$NON-NLS-1$
                                + "with startActivityForResult(). %s %s", data, callerActivity); //$NON-NLS-1$
            }

            // The caller's app name is passed on so the internal screen can show who is asking.
            String callerName = AppInfoUtil.getAppName(getApplicationContext(), callerActivity.getPackageName());
            final Intent permissionsRequestIntent = UserPermissionsRequestActivity.createIntent(
                    getApplicationContext(), data, callerName);

            /*
             * Note that we've launched to avoid duplicate launch.
             */
            permissionsRequested = true;
            startActivityForResult(permissionsRequestIntent, REQUEST_CODE);
        } catch (FormattedException e) {
            // Any rejected request ends with RESULT_CANCELED so the caller always receives a
            // result.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * The request code is not checked; whatever result arrives is forwarded and this activity
     * finishes.
     */
    @Override
    protected final void onActivityResult(final int requestCode, final int resultCode,
            final Intent data) {
        /*
         * Just pass the result through to the caller.
         */
        setResult(resultCode, data);
        finish();
    }

    @Override
    protected final void onSaveInstanceState(final Bundle outState) {
        // The flag is written on every save so a recreated instance knows whether to wait for the
        // result.
        super.onSaveInstanceState(outState);
        /*
         * Save started state to avoid duplicate launch.
         */
        outState.putBoolean(CALLED_THROUGH_KEY, permissionsRequested);
    }
}
