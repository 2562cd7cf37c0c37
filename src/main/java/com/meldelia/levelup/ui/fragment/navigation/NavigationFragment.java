package com.meldelia.levelup.ui.fragment.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meldelia.levelup.core.util.Preconditions;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.Styleables;
import com.meldelia.levelup.ui.activity.NavigationActivity;

import java.util.Locale;

/**
 * A {@link Fragment} which provides the ability to display the activity name as a menu. Must be
 * hosted by {@link NavigationActivity}.
 * <p />
 * This class will use the following resources, provided by {@link #getActivityNamesRes()},
 * {@link #getLabelsRes()}, and {@link #getIconsRes()} respectively:
 * <ul>
 * <li>{@code string-array}</li>
 * <li>{@code string-array}</li>
 * <li>{@code array} (fully qualified resource IDs)</li>
 * </ul>
 * <p />
 * The resource identified by {@link #getActivityNamesRes()} requires the fully qualified class name
 * of the activities to which the user should be able to navigate.
 * 
 * The resources identified by {@link #getLabelsRes()} and {link #getIconsRes()} must have the same
 * number of entries as the array identified by {@link #getActivityNamesRes()}.
 * <p />
 */
public class NavigationFragment extends Fragment {

    /**
     * {@inheritDoc}
     * <p />
     * Ensures the hosting activity is of the right type.
     */
    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);

        // Called on attach, so a wrong host fails at once instead of later at the cast in
        // onActivityCreated().
        if (!(activity instanceof NavigationActivity)) {
            throw new IllegalStateException(String.format(Locale.US, "%s must be hosted by %s",
                NavigationFragment.class.getName(), NavigationActivity.class
                        .getName()));
        }
    }

    /**
     * {@inheritDoc}
     * <p />
     * Now that the activity is available, set up the navigation as appropriate.
     */
    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        int navigationMode;
        // The navigation mode comes from the host activity's theme attribute, defaulting to 0.
        final TypedArray typedArray = ((NavigationActivity) getActivity()).obtainStyledAttributes(Styleables.LevelUpActivity);
        try {
            navigationMode = typedArray.getInt(Styleables.LevelUpActivity_levelup_navigationMode,
                    0);
        } finally {
            typedArray.recycle();
        }

        // Configure the navigation element (drawer or action bar) to use.
        switch (navigationMode) {
            case 1: {
                // Action bar list navigation.
                mode = new ActionBarNavigationMode(this);
                break;
            }
            case 3: {
                // Navigation drawer.
                mode = new DrawerNavigationMode(this);
                break;
            }
            default: {
                throw new AssertionError(String.format(Locale.US, "Unknown navigation mode %d",
                        navigationMode));
            }
        }
        mode.setUp();
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
        final Bundle savedInstanceState) {
        // When this flag is set, an empty placeholder layout is returned in place of the normal
        // view.
        if (isInLayout()) {
            return inflater.inflate(LayoutIds.levelup_view_empty, container, false);
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // mode is null until onActivityCreated() runs, so resume and pause must tolerate that.
        if (mode != null) {
            mode.onResume();
        }
    }

    @Override
    public final void onPause() {
        if (mode != null) {
            mode.onPause();
        }
        super.onPause();
    }

    /**
     * Get the resource ID of the resource containing the activity class names.
     *
     * @return the resource ID of the resource containing the activity class names.
     */
    protected int getActivityNamesRes() {
        throw new UnsupportedOperationException("Override this method for list navigation.");
    }

    /**
     * @return the resource ID of the resource containing the icons to be used in navigation.
     */
    protected int getIconsRes() {
        throw new UnsupportedOperationException("Override this method for list navigation.");
    }

    /**
     * @return the resource ID of the resource containing labels to be used in navigation.
     */
    protected int getLabelsRes() {
        throw new UnsupportedOperationException("Override this method to for list navigation.");
    }

    /**
     * @return create an adapter for this navigation.
     */
    final BaseAdapter createAdapter(final Context context) {
        final String[] activityClasses =
                context.getResources().getStringArray(getActivityNamesRes());
        final CharSequence[] labels = context.getResources().getTextArray(getLabelsRes());
        return new DrawableSpinnerAdapter(context, activityClasses, getIconResourceIds(), labels);
    }

    /**
     * @return the resource IDs of the icons to use for the navigation items.
     */
    private int[] getIconResourceIds() {
        final TypedArray resourceIds = getResources().obtainTypedArray(getIconsRes());
        try {
            final int[] icons = new int[resourceIds.length()];
            for (int i = 0; i < resourceIds.length(); i++) {
                // A missing icon entry becomes -1 rather than throwing.
                icons[i] = resourceIds.getResourceId(i, -1);
            }
            return icons;
        } finally {
            resourceIds.recycle();
        }
    }

    /**
     * Determine the index of the current activity's class within the array of navigation activities.
     *
     * @return the index of the navigation item which is associated with the current activity's
     * class.
     */
    final int getCurrentActivityIndex() {
        final Activity activity = getActivity();

        // Make sure the fragment is attached.
        Preconditions.checkNotNull(activity, "activity");

        final int activityNames = getActivityNamesRes();
        final String[] activityStringArray = activity.getResources().getStringArray(activityNames);

        int i = 0;

        for (; i < activityStringArray.length; ++i) {
            if (activity.getClass().getName().equals(activityStringArray[i])) {
                break;
            }
        }

        // Reaching the end of the loop means no match, which is marked as -1.
        if (activityStringArray.length == i) {
            i = -1;
        }

        // If we didn't find it, throw
        if (-1 == i) {
            throw new AssertionError(String.format(Locale.US,
                "Activity class name %s isn't in %s", activity.getClass().getName(), activity
                        .getResources().getResourceEntryName(activityNames)));
        }

        return i;
    }

    /**
     * A navigation element to be controlled by this {@link Fragment}.
     */
    private NavigationMode mode;
}
