/*
 * Shows a connected app's permissions request and lets the user accept or reject it. The request
 * comes in as a Parcelable fragment argument, which onAttach requires, and saved state replaces it
 * on re-creation. onViewCreated uses it to fill the buttons, the description and a bulleted
 * permission list, then starts a GET for the app through LevelUpWorkerFragment. AppCallback fills
 * in the app's description, image and action bar title, and runs a two-second countdown that ends
 * by showing the buttons. PermissionsRequestSubmitCallback sends state changes; on an accepted or
 * rejected reply it stores the new request, shows a toast and tells the listener. Both callbacks
 * find the fragment by its class-name tag rather than holding it.
 */
package com.meldelia.levelup.ui.fragment.connectedapps;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BulletSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.google.gson.JsonParseException;
import com.meldelia.levelup.core.model.App;
import com.meldelia.levelup.core.model.Permission;
import com.meldelia.levelup.core.model.PermissionsRequest;
import com.meldelia.levelup.core.model.factory.json.AppJsonFactory;
import com.meldelia.levelup.core.model.factory.json.PermissionsRequestJsonFactory;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.LevelUpResponse;
import com.meldelia.levelup.core.net.request.factory.BasicRequestConfig;
import com.meldelia.levelup.core.net.request.factory.PermissionsRequestStateFactory;
import com.meldelia.levelup.core.net.request.factory.RequestConfig;
import com.meldelia.levelup.core.storage.provider.AppsTable;
import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.callback.AbstractErrorHandlingCallback;
import com.meldelia.levelup.ui.callback.AbstractSubmitRequestCallback;
import com.meldelia.levelup.ui.cursor.ImageLoaderFactory;
import com.meldelia.levelup.ui.fragment.AbstractContentFragment;
import com.meldelia.levelup.ui.fragment.LevelUpResponseException;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;
import com.meldelia.levelup.ui.fragment.dialog.BasicDialogFragment;
import com.meldelia.levelup.ui.util.ViewFinder;
import com.meldelia.levelup.ui.view.CountdownAnimatorStopper;
import com.meldelia.levelup.ui.view.CountdownCompletionListener;
import com.meldelia.levelup.ui.view.CountdownProgressView;
import com.meldelia.levelup.ui.view.SecureButton;
import com.meldelia.levelup.ui.view.WebImageView;

import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

/**
 * A fragment for permissions request updates.
 */
public class PermissionsRequestFragment extends AbstractContentFragment {

    /**
     * Fragment arg: the permissions request.
     */
    private static final String ARG_REQUEST = ClassKeyFactory
            .getKey(PermissionsRequestFragment.class, "mRequest");

    /**
     * Saved state key: the permissions request.
     */
    private static final String SAVED_REQUEST = ClassKeyFactory
            .getStateKey(PermissionsRequestFragment.class, "mRequest");

    /**
     * The permissions request.
     */
    PermissionsRequest request;

    /**
     * Listener notified when the request is accepted or rejected.
     */
    public PermissionsRequestListener listener;

    /**
     * Image loader for the app image.
     */
    ImageLoader imageLoader;

    /**
     * Click listener for the accept and reject buttons.
     */
    private final View.OnClickListener clickListener = new PermissionsButtonClickListener(this);

    /**
     * Puts the request into the given arguments bundle.
     *
     * @param outState the bundle to put the request in
     * @param request the request
     */
    public final void saveRequest(final Bundle outState,
            final PermissionsRequest request) {
        // The bundle is set as the arguments first and filled afterwards. The fragment keeps this
        // Bundle object, so the request put next is what onAttach later reads under ARG_REQUEST.
        // Call this before the fragment is attached, or onAttach throws.
        super.setArguments(outState);
        outState.putParcelable(ARG_REQUEST, request);
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Stays null when there are no arguments or no request under ARG_REQUEST. Either case ends
        // in the IllegalArgumentException below, so every attached fragment has a non-null
        // request.
        PermissionsRequest tmpRequest = null;

        final Bundle arguments = this.getArguments();
        if (arguments != null) {
            tmpRequest = arguments.getParcelable(ARG_REQUEST);
        }

        if (tmpRequest == null) {
            throw new IllegalArgumentException(FormatUtils.format("Argument %s required",
                    ARG_REQUEST));
        }

        this.request = tmpRequest;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A saved request wins over the argument. The submit callback replaces the request field
        // with the server's updated copy, and onSaveInstanceState stores that field, so
        // re-creation keeps the latest state rather than the original argument.
        if (savedInstanceState != null) {
            final PermissionsRequest savedRequest = savedInstanceState.getParcelable(SAVED_REQUEST);
            if (savedRequest != null) {
                this.request = savedRequest;
            }
        }

        // Created once per fragment instance; AppCallback reuses it when it sets the app image
        // URL.
        this.imageLoader = ImageLoaderFactory.createImageLoader(FormatUtils
                .checkNotNull(getActivity()));
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
                LayoutIds.levelup_fragment_connected_apps_permissions, container,
                false);
    }

    @Override
    public final void onViewCreated(final View view,
            final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // By this point getView() returns the view that onCreateView inflated, so lookups below go
        // through it.
        final PermissionsRequest permissionsRequest = request;

        final View realView = getView();

        final SecureButton acceptButton = (SecureButton) ViewFinder.findView(realView,
                android.R.id.button1);
        acceptButton.setText(permissionsRequest.getAcceptText());
        acceptButton.setOnClickListener(clickListener);
        // Only the accept button gets the suspicious-touch callback; the reject button shares the
        // click listener but has no such hook.
        acceptButton.touchListener = new SuspiciousTouchCallback(this);

        final SecureButton rejectButton = (SecureButton) ViewFinder.findView(realView,
                android.R.id.button2);
        rejectButton.setText(permissionsRequest.getRejectText());
        rejectButton.setOnClickListener(clickListener);

        final TextView description = (TextView) ViewFinder.findView(realView, ViewIds
                .levelup_connected_apps_permissions_description);
        // The request's description is substituted into a format string, so the text shown is that
        // formatted string, not the raw description.
        description.setText(getString(StringIds
                .levelup_connected_apps_permissions_description_format, permissionsRequest
                .getDescription()));

        final ViewGroup permissionsList = (ViewGroup) ViewFinder.findView(realView,
                ViewIds.levelup_connected_apps_permissions_list);
        final LayoutInflater permissionsListViewInflater = LayoutInflater.from(getActivity());

        // Any children already in the container are dropped, so the list holds exactly one row per
        // permission, in the request's order.
        permissionsList.removeAllViews();
        for (final Permission permission : permissionsRequest.getPermissions()) {
            final View permissionView = FormatUtils.checkNotNull(permissionsListViewInflater
                    .inflate(LayoutIds.levelup_list_item_permissions_request_permission,
                            permissionsList, false));

            final TextView permissionDescription = (TextView) ViewFinder.findView(permissionView,
                    ViewIds.levelup_connected_apps_permissions_permission_item);
            // The span covers the whole text, from 0 to its length, so each permission gets one
            // bullet before its text.
            final SpannableString description2 = new SpannableString(permission.getDescription());
            // Bullet with an 8 pixel gap.
            description2.setSpan(new BulletSpan(8), 0, description2.length(), 0);
            permissionDescription.setText(description2);

            permissionsList.addView(permissionView);
        }

        // Read from the field before the local LevelUpRequest named request is declared below;
        // that local shadows the field for the rest of this method.
        final long appId = request.getAppId();

        // Only request the app if no fragment is tagged with the app callback's name.
        final FragmentActivity activity = getActivity();
        final String appTag = AppCallback.class.getName();

        // If such a fragment is found, this method starts no second GET and leaves the app details
        // to it.
        if (getFragmentManager().findFragmentByTag(appTag) == null) {
            final Context appContext = FormatUtils.checkNotNull(activity
                    .getApplicationContext());

            final RequestConfig config = new BasicRequestConfig(appContext);
            // A GET against API version v15, with the path formatted as apps/<id>: for appId 42
            // the path is apps/42. The last two arguments are null.
            final LevelUpRequest request = new LevelUpRequest(config.context, HttpMethod.GET,
                    "v15", FormatUtils.format("%s/%d", "apps", appId), null, null);

            // The worker fragment runs the request with a new AppCallback. It is also given the
            // apps table URI and an id=? selection bound to the same id as a string, for example
            // {"42"}.
            LevelUpWorkerFragment.startRequest(FormatUtils.checkNotNull(getFragmentManager()),
                    request, new AppCallback(),
                    AppsTable.getUri(appContext), "id=?", new String[] { String
                            .valueOf(appId) });
        }
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current field, which may be the updated copy set by
        // PermissionsRequestSubmitCallback, so onCreate can restore it.
        outState.putParcelable(SAVED_REQUEST, request);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Once the listener is null, submit responses that arrive after destruction notify no one,
        // because the callback checks for null first.
        listener = null;
    }

    /**
     * Callback for app data.
     */
    public static class AppCallback extends AbstractErrorHandlingCallback {
        /**
         * Used when starting a fetch. The Parcel constructor and CREATOR let the callback be
         * rebuilt from a parcel, which is why it keeps no fragment reference and looks the
         * fragment up by tag instead.
         */
        public AppCallback() {
            // Nothing to do.
        }

        public AppCallback(final Parcel in) {
            super(in);
        }

        @Override
        public final Parcelable parseResponse(final Context context,
                final LevelUpResponse response) {
            // A null body yields a null App, which onParsedResponse ignores. A non-null body goes
            // to AppJsonFactory, and any exception it throws is not caught here.
            final String jsonData = response.body;
            final App app;
            if (jsonData != null) {
                app = new AppJsonFactory().from(jsonData);
            } else {
                app = null;
            }
            return app;
        }

        @Override
        public final void onParsedResponse(final FragmentActivity activity,
                final Parcelable result) {
            final App app = (App) result;

            // Nothing is updated when the result is null or when no fragment is registered under
            // its class name as tag.
            if (app != null) {
                // Update the fragment with the app details.
                final PermissionsRequestFragment fragment =
                        (PermissionsRequestFragment) activity.getSupportFragmentManager()
                                .findFragmentByTag(PermissionsRequestFragment.class.getName());

                if (fragment != null) {
                    final View view = fragment.getView();
                    // The view lookups assume the fragment's view exists. The title set last is
                    // the title format filled with the app_name string and the app's name, set
                    // through the activity's AppCompat delegate, so the host must be an
                    // AppCompatActivity.
                    final Resources resources = fragment.getResources();

                    // Now the description.
                    final TextView appDescription = (TextView) ViewFinder.findView(view,
                            ViewIds.levelup_connected_apps_permissions_app_description);
                    appDescription.setText(app.getDescription());

                    // The image.
                    final WebImageView appImage = (WebImageView) ViewFinder.findView(view,
                            ViewIds.levelup_connected_apps_permissions_app_image);
                    final String imageUrl = app.getImageUrl();
                    // Without an image URL the image view is left as it is; with one, the image
                    // loads through the fragment's shared image loader.
                    if (imageUrl != null) {
                        appImage.setImageUrl(imageUrl, FormatUtils.checkNotNull(fragment.imageLoader));
                    }

                    // The action bar title.
                    final String title = resources
                            .getString(StringIds
                                    .levelup_connected_apps_permissions_title_format, fragment
                                    .getString(StringIds.app_name), app.getName());

                    // Finally, update it.
                    ((android.support.v7.app.AppCompatActivity) fragment.getActivity()).getDelegate().getSupportActionBar().setTitle(title);
                }
            }
        }

        @Override
        public final void onRequestStarted(final FragmentActivity activity) {
            final PermissionsRequestFragment fragment =
                    (PermissionsRequestFragment) activity.getSupportFragmentManager()
                            .findFragmentByTag(PermissionsRequestFragment.class.getName());

            if (fragment != null) {
                // Content is shown as soon as the fetch starts, so the request text and permission
                // list are visible while the app details load.
                fragment.setContentVisible(true);

                // Start the timeout animation.
                final View view = fragment.getView();
                final CountdownProgressView countdown = (CountdownProgressView) ViewFinder.findView(
                        view, ViewIds.levelup_connected_apps_permissions_timeout);

                final Context context = fragment.getActivity();

                // Given the fragment's root view and activity so it can later find both buttons
                // and fade them in.
                final CountdownFinishedCallback countdownFinishedCallback =
                        new CountdownFinishedCallback(fragment, view, context);

                // The completion listener is only ever assigned on the main thread; anywhere else
                // this throws before any animation is set up.
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    throw new IllegalStateException("This method must be called from the main thread");
                }
                countdown.completionListener = countdownFinishedCallback;

                // One spin from 0 to 720 degrees, two full turns, lasts 2000 ms and restarts
                // endlessly, so the angle would keep animating until something stops it.
                final int timeoutAnimationDuration = 2000;
                final ObjectAnimator setAngle = ObjectAnimator
                        .ofInt(countdown, "angle", 0, 720);
                setAngle.setDuration(timeoutAnimationDuration);
                setAngle.setRepeatMode(ObjectAnimator.RESTART);
                setAngle.setRepeatCount(ObjectAnimator.INFINITE);
                setAngle.setInterpolator(new LinearInterpolator());

                // 2 seconds is 2000 ms. With a linear interpolator, countdownValue runs from 2
                // down to 0 and reaches 1 at 1000 ms.
                final long countdownDuration = TimeUnit.SECONDS.toMillis(2);

                final ObjectAnimator setCountdownValue = ObjectAnimator.ofInt(countdown,
                        "countdownValue", 2, 0);
                setCountdownValue.setDuration(countdownDuration);
                setCountdownValue.setInterpolator(new LinearInterpolator());
                // CountdownAnimatorStopper receives the angle animator together with the countdown
                // view, linking the endlessly repeating spin to the end of the countdown value.
                setCountdownValue.addListener(new CountdownAnimatorStopper(countdown, setAngle));

                final AnimatorSet set = new AnimatorSet();
                // An AnimatorSet's duration applies to every child and overrides their own
                // durations; the set's end listener is tied to the countdown view.
                set.setDuration(countdownDuration);
                set.addListener(new CountdownCompletionListener(countdown));
                // Both animators start together, and only here.
                set.playTogether(setAngle, setCountdownValue);
                set.start();

            }

        }

        @Override
        public final void onRequestFinished(final FragmentActivity activity) {
            final PermissionsRequestFragment fragment =
                    (PermissionsRequestFragment) activity.getSupportFragmentManager().findFragmentByTag(PermissionsRequestFragment.class
                            .getName());

            if (fragment != null) {
                // Content stays shown when the fetch stops, whatever the outcome.
                fragment.setContentVisible(true);
            }
        }

        /**
         * Parcelable creator for rebuilding this callback from a parcel, built by createCreator.
         */
        public static final Parcelable.Creator<AppCallback> CREATOR = createCreator(
                AppCallback.class);
    }

    /**
     * Callback that handles permissions request response data: state updates,
     * etc.
     */
    public static final class PermissionsRequestSubmitCallback extends AbstractSubmitRequestCallback {

        public PermissionsRequestSubmitCallback() {
            // Nothing to do.
        }

        public PermissionsRequestSubmitCallback(final Parcel in) {
            super(in);
        }

        /**
         * Helper method to parse the request.
         * 
         * @param response the response
         * @return the permissions request, or null if the response has no body
         * @throws LevelUpResponseException on error parsing response
         */
        private static PermissionsRequest parseRequest(final LevelUpResponse response)
                throws LevelUpResponseException {
            // A null or empty body yields null, which onParsedResponse treats as nothing to do.
            // Malformed JSON surfaces as a LevelUpResponseException that carries the response.
            PermissionsRequest result = null;
            try {
                final String jsonData = response.body;
                if ((jsonData == null) || TextUtils.isEmpty(jsonData)) {
                    // Do nothing -- we'll just return the "empty" result.
                } else {
                    result = new PermissionsRequestJsonFactory().from(jsonData);
                }
            } catch (final JsonParseException ex) {
                throw new LevelUpResponseException(response, ex);
            }
            return result;
        }

        @Override
        protected final void onParsedResponse(final FragmentActivity activity,
                final Parcelable resultData) {
            final PermissionsRequest request = (PermissionsRequest) resultData;

            // Only REJECTED and ACCEPTED replies do anything, and only while a fragment tagged
            // with this fragment's class name exists. Other states and a null result are ignored.
            if (request != null) {
                final PermissionsRequestFragment fragment =
                        (PermissionsRequestFragment) activity.getSupportFragmentManager()
                                .findFragmentByTag(PermissionsRequestFragment.class.getName());

                if (fragment != null) {
                    switch (request.getState()) {
                        case REJECTED:
                            // Show a "rejection" message and notify the listener.
                            fragment.request = request;

                            // The field already holds the server's copy here, so a later state
                            // save keeps the rejected state. The toast uses the application
                            // context.
                            Toast.makeText(
                                    FormatUtils.checkNotNull(fragment.getActivity().getApplicationContext()),
                                    StringIds
                                            .levelup_connected_apps_permissions_request_rejected_toast,
                                    Toast.LENGTH_LONG).show();

                            if (fragment.listener != null) {
                                // Rejection is reported to the listener as a cancel, without the
                                // request.
                                fragment.listener.onPermissionsRequestCanceled();
                            }

                            break;

                        case ACCEPTED:
                            // Show an "accepted" message and notify the listener.
                            fragment.request = request;

                            // As with rejection, the field is updated before the toast, so a later
                            // save keeps the accepted state.
                            Toast.makeText(
                                    FormatUtils.checkNotNull(fragment.getActivity().getApplicationContext()),
                                    StringIds
                                            .levelup_connected_apps_permissions_request_accepted_toast,
                                    Toast.LENGTH_LONG).show();

                            if (fragment.listener != null) {
                                // Passes the updated request from the response, not the one the
                                // fragment was created with.
                                fragment.listener.onPermissionsRequestAccepted(request);
                            }
                            break;

                        default:
                            // Do nothing.
                    }
                }
            }
        }

        @Override
        protected final Parcelable parseResponse(final Context context,
                final LevelUpResponse response) throws LevelUpResponseException {
            return parseRequest(response);
        }

        /**
         * Request a state update of a permissions request.
         * 
         * @param fragment the fragment to start the request from
         * @param request the permissions request
         * @param state the new permissions request state
         */
        public static void submitRequest(final Fragment fragment,
                final PermissionsRequest request, final PermissionsRequest.State state) {
            // Reads the fragment's activity, so the fragment must be attached when this is called.
            final Context context = fragment.getActivity().getApplicationContext();

            // The factory gets a new AccessTokenCacheRetriever and builds an update-state request
            // from the request's id and the new state.
            final AbstractRequest requestObject = new PermissionsRequestStateFactory(
                    FormatUtils.checkNotNull(context), new AccessTokenCacheRetriever())
                    .buildUpdateStateRequest(
                    request.getId(),
                    state);

            // Unlike the app fetch, no content URI is passed. The response reaches a fresh
            // PermissionsRequestSubmitCallback, which finds the fragment again by tag.
            LevelUpWorkerFragment.startRequest(
                    FormatUtils.checkNotNull(fragment.getFragmentManager()),
                    requestObject,
                    new PermissionsRequestSubmitCallback());
        }

        /**
         * {@inheritDoc}
         * <p>
         * This implementation shows a dedicated dialog for HTTP conflict
         * responses.
         */
        @Override
        protected final BasicDialogFragment createErrorDialog(
                final FragmentActivity activity,
                final LevelUpResponse result) {
            final BasicDialogFragment dialog;
            // HTTP 409 (conflict) gets a dialog with its own title and message strings; every
            // other status falls back to the parent's dialog.
            switch (result.statusCode) {
                case HttpURLConnection.HTTP_CONFLICT:
                    dialog = BasicDialogFragment.newInstance(
                            FormatUtils.checkNotNull(activity.getText(StringIds
                                    .levelup_connected_apps_permissions_error_dialog_conflict_title)),
                            FormatUtils.checkNotNull(activity.getText(StringIds
                                    .levelup_connected_apps_permissions_error_dialog_conflict_message)),
                            true);
                    break;

                default:
                    dialog = super.createErrorDialog(activity, result);
                    break;
            }
            return dialog;
        }

        /**
         * Parcelable creator for rebuilding this callback from a parcel, built by createCreator.
         */
        public static final Parcelable.Creator<PermissionsRequestSubmitCallback> CREATOR = createCreator(
                PermissionsRequestSubmitCallback.class);
    }
}
