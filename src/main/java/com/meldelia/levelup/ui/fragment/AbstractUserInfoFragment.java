package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.meldelia.levelup.core.model.User;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.JsonElementRequestBody;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.core.util.DateStrings;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.UiResources;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.util.IdGenerator;
import com.meldelia.levelup.ui.view.ParameterHolder;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

/**
 * Base fragment for editing the optional user info: date of birth, gender and the app's custom attributes. The
 * fields are filled from the stored user ({@code users} table); Save sends them with {@code PUT v15/users} and the
 * body {@code {"user": {"born_at": ..., "gender": ..., "custom_attributes": {...}}}}. Subclasses supply the layout
 * and the worker fragment (with the callback that stores the returned user and moves on).
 */
public abstract class AbstractUserInfoFragment extends AbstractContentFragment {

    /**
     * The loader id of the stored user.
     */
    /* package */static final int loaderId = IdGenerator.nextId();

    /**
     * Saved state key for {@link #bornAt}.
     */
    private static final String KEY_BORN_AT = ClassKeyFactory.getStateKey(AbstractUserInfoFragment.class,
            "bornAt"); //$NON-NLS-1$

    /**
     * Saved state key for {@link #gender}.
     */
    private static final String KEY_GENDER = ClassKeyFactory.getStateKey(AbstractUserInfoFragment.class,
            "gender"); //$NON-NLS-1$

    /**
     * Saved state key for {@link #populated}.
     */
    private static final String KEY_POPULATED = ClassKeyFactory.getStateKey(AbstractUserInfoFragment.class,
            "populated"); //$NON-NLS-1$

    /**
     * The date of birth as sent to the server (ISO 8601, UTC), or null if none is set.
     */
    @Nullable
    private String bornAt;

    /**
     * The gender as sent to the server (an item of {@code array/levelup_gender_values}), or null if none is set.
     */
    @Nullable
    private String gender;

    /**
     * True once the fields were filled from the stored user; later loads (e.g. after the user is refreshed) do not
     * overwrite what the user has entered since.
     */
    private boolean populated;

    /**
     * @return the layout of this screen. It must contain {@link ViewIds#levelup_user_date_of_birth},
     *         {@link ViewIds#levelup_user_gender}, {@code android.R.id.button1} (Save), the content and progress
     *         views, and may contain a {@link ParameterHolder} for custom attributes.
     */
    protected abstract int getLayoutId();

    /**
     * @param request the user update request.
     * @return the worker fragment that runs {@code request} with the callback of the concrete screen.
     */
    protected abstract LevelUpWorkerFragment<?> startRequest(AbstractRequest request);

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The entered values and populated are restored together, so a load after recreation does
        // not overwrite them.
        if (null != savedInstanceState) {
            bornAt = savedInstanceState.getString(KEY_BORN_AT);
            gender = savedInstanceState.getString(KEY_GENDER);
            populated = savedInstanceState.getBoolean(KEY_POPULATED);
        }

        // initLoader reuses a loader with this id across recreation.
        getLoaderManager().initLoader(loaderId, null, new UserLoaderCallbacks(this));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final UserInfoClickListener clickListener = new UserInfoClickListener(this);
        view.findViewById(ViewIds.levelup_user_date_of_birth).setOnClickListener(clickListener);
        view.findViewById(ViewIds.levelup_user_gender).setOnClickListener(clickListener);
        view.findViewById(android.R.id.button1).setOnClickListener(clickListener);

        // This shows restored values before the stored user arrives.
        updateDateOfBirthView();
        updateGenderView();

        // Shown once the stored user has been loaded.
        setContentVisible(false);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(KEY_BORN_AT, bornAt);
        outState.putString(KEY_GENDER, gender);
        outState.putBoolean(KEY_POPULATED, populated);
    }

    /**
     * Fills the fields from the stored user. Does nothing once the fields have been filled.
     *
     * @param user the stored user.
     */
    /* package */void populateFields(@NonNull final User user) {
        // Without a view nothing is filled and populated stays false, so a load after the view
        // exists still fills the fields.
        if (populated || null == getView()) {
            return;
        }
        // This is set before filling, so every later call returns above.
        populated = true;

        bornAt = user.getBornAt();
        gender = user.getGender();
        updateDateOfBirthView();
        updateGenderView();

        final ParameterHolder customAttributes = findParameterHolder(getView());
        if (null != customAttributes) {
            // Custom attributes are set only on this first fill. Later edits are read back from
            // the view in putUserFields.
            customAttributes.setParameters(user.getCustomAttributes());
        }
    }

    /**
     * Shows the date of birth picker, starting at the current date of birth.
     */
    /* package */void showDatePicker() {
        final String tag = AbstractUserInfoFragment$DateOfBirthPickerDialogFragment.class.getName();
        // The tag check stops a second tap, or a picker restored after recreation, from showing
        // another picker.
        if (null == getChildFragmentManager().findFragmentByTag(tag)) {
            final AbstractUserInfoFragment$DateOfBirthPickerDialogFragment dialog =
                    new AbstractUserInfoFragment$DateOfBirthPickerDialogFragment();
            // This is null when no date is set or the stored one cannot be parsed.
            dialog.setArguments(new Bundle(), getDateOfBirth());
            dialog.show(getChildFragmentManager(), tag);
        }
    }

    /**
     * Shows the gender picker with the current gender checked.
     */
    /* package */void showGenderPicker() {
        final String tag = AbstractUserInfoFragment$GenderPickerDialogFragment.class.getName();
        if (null == getChildFragmentManager().findFragmentByTag(tag)) {
            final AbstractUserInfoFragment$GenderPickerDialogFragment dialog =
                    new AbstractUserInfoFragment$GenderPickerDialogFragment();
            dialog.setArguments(new Bundle(), getGenderLabel());
            dialog.show(getChildFragmentManager(), tag);
        }
    }

    /**
     * Sends the entered info. Only one update runs at a time.
     */
    /* package */void onSaveClicked() {
        final JsonObject user = new JsonObject();
        putUserFields(user);
        final JsonObject root = new JsonObject();
        root.add("user", user);

        // A worker is built on every tap. While one with the same class name is attached, the new
        // one is never added.
        final LevelUpWorkerFragment<?> workerFragment = startRequest(new LevelUpRequest(getActivity(),
                HttpMethod.PUT, "v15", "users", null, new JsonElementRequestBody(root), //$NON-NLS-1$ //$NON-NLS-2$
                new AccessTokenCacheRetriever()));
        final String tag = workerFragment.getClass().getName();
        if (null == getFragmentManager().findFragmentByTag(tag)) {
            getFragmentManager().beginTransaction().add(workerFragment, tag).commit();
        }
    }

    /**
     * Puts the entered values into the {@code user} object of the update request. Fields the user has not set are
     * left out.
     *
     * @param user the {@code user} object of the request body.
     */
    /* package */void putUserFields(@NonNull final JsonObject user) {
        // Unset fields are left out rather than sent as null. With only a gender set, the body is
        // {"user": {"gender": ...}}.
        if (null != bornAt) {
            user.addProperty("born_at", bornAt); //$NON-NLS-1$
        }
        if (null != gender) {
            user.addProperty("gender", gender); //$NON-NLS-1$
        }

        // The values are read from the current view. With no view or no holder, custom_attributes
        // is left out.
        final ParameterHolder customAttributes = findParameterHolder(getView());
        if (null != customAttributes) {
            final Map<String, String> parameters = customAttributes.getParameters();
            // A null map leaves custom_attributes out, while an empty map sends {}.
            if (null != parameters) {
                final JsonObject attributes = new JsonObject();
                for (final Map.Entry<String, String> entry : parameters.entrySet()) {
                    attributes.addProperty(entry.getKey(), entry.getValue());
                }
                user.add("custom_attributes", attributes); //$NON-NLS-1$
            }
        }
    }

    /**
     * Called by the date of birth picker.
     *
     * @param dateOfBirth the selected date (midnight UTC).
     */
    /* package */void onDateOfBirthSelected(@NonNull final Date dateOfBirth) {
        // The date is kept in the server format, not the display format. updateDateOfBirthView
        // parses it back to show it.
        bornAt = DateStrings.format(dateOfBirth);
        updateDateOfBirthView();
    }

    /**
     * Called by the gender picker.
     *
     * @param genderLabel the selected label of {@code array/levelup_gender_labels}.
     */
    /* package */void onGenderSelected(@NonNull final String genderLabel) {
        // The label's index picks the item at the same index of the values array, so the labels
        // and values arrays must stay in the same order.
        final int index = Arrays.asList(getResources().getStringArray(UiResources.levelup_gender_labels))
                .indexOf(genderLabel);
        // An unknown label leaves the gender unchanged.
        if (0 <= index) {
            gender = getResources().getStringArray(R.array.levelup_gender_values)[index];
            updateGenderView();
        }
    }

    /**
     * @return the current date of birth, or null if none is set or it cannot be read.
     */
    @Nullable
    private Date getDateOfBirth() {
        Date date = null;
        if (null != bornAt) {
            try {
                // This is parsed in the same time zone the display formatter is set to.
                date = DateStrings.parse(bornAt, DateStrings.getTimeZone());
            } catch (final ParseException e) {
                // An unreadable stored date counts as no date.
                date = null;
            }
        }
        return date;
    }

    /**
     * @return the label of the current gender, or null if none is set or it is not one of the known values.
     */
    @Nullable
    private String getGenderLabel() {
        String label = null;
        if (null != gender) {
            final int index = Arrays.asList(getResources().getStringArray(R.array.levelup_gender_values))
                    .indexOf(gender);
            // A stored value not in the values array shows as no label, but it is still sent on
            // Save.
            if (0 <= index) {
                label = getResources().getStringArray(UiResources.levelup_gender_labels)[index];
            }
        }
        return label;
    }

    /**
     * Shows the date of birth, formatted for the user's locale, in its field.
     */
    private void updateDateOfBirthView() {
        final View view = getView();
        if (null != view) {
            final Date date = getDateOfBirth();
            final TextView dateOfBirthView = (TextView) view.findViewById(ViewIds.levelup_user_date_of_birth);
            if (null == date) {
                dateOfBirthView.setText(null);
            } else {
                final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
                // Dates of birth are kept at midnight UTC, so they are shown in UTC to keep the day.
                dateFormat.setTimeZone(DateStrings.getTimeZone());
                dateOfBirthView.setText(dateFormat.format(date));
            }
        }
    }

    /**
     * Shows the label of the gender in its field.
     */
    private void updateGenderView() {
        final View view = getView();
        if (null != view) {
            ((TextView) view.findViewById(ViewIds.levelup_user_gender)).setText(getGenderLabel());
        }
    }

    /**
     * @param view the view to search, or null.
     * @return the first {@link ParameterHolder} in {@code view}'s hierarchy, or null if there is none.
     */
    @Nullable
    private static ParameterHolder findParameterHolder(@Nullable final View view) {
        ParameterHolder holder = null;
        // The search is depth-first. The view itself is checked first, then its children in order.
        if (view instanceof ParameterHolder) {
            holder = (ParameterHolder) view;
        } else if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            // The null check stops the search at the first holder, so later holders in the tree
            // are ignored.
            for (int i = 0; i < group.getChildCount() && null == holder; i++) {
                holder = findParameterHolder(group.getChildAt(i));
            }
        }
        return holder;
    }
}
