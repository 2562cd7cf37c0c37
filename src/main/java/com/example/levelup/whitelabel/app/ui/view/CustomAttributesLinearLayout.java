package com.example.levelup.whitelabel.app.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.glazeteriyaki.glazeteriyakigrill.android.app.R;
import com.meldelia.levelup.core.util.Preconditions;
import com.meldelia.levelup.ui.view.ParameterHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Example implementation of how to capture arbitrary customer attributes.
 */
public final class CustomAttributesLinearLayout extends LinearLayout implements ParameterHolder {

    /**
     * List of the location options we support.
     */
    private final List<Pair<String, Integer>> locationOptions = Collections.unmodifiableList(
            Arrays.asList(
                    new Pair<>("yes", R.string.user_profile_value_yes),
                    new Pair<>("no", R.string.user_profile_value_no),
                    new Pair<>("",
                            R.string.user_profile_value_favorite) // unset or garbage values
            ));

    /**
     * Maps field names to their checkboxes.
     */
    private Map<String, CheckBox> checkBoxes;

    /**
     * List of truthy values that the checkboxes understand. Note the list is case sensitive.
     */
    private static final List<String> truthyValues = Collections.unmodifiableList(
            Arrays.asList("true", "1"));

    /**
     * Location dropdown/spinner.
     */
    private Spinner locationSpinner;

    /**
     * @see {@link LinearLayout#LinearLayout(android.content.Context)}.
     */
    public CustomAttributesLinearLayout(final Context context) {
        super(context);
        setUpViews(context);
    }

    /**
     * @see {@link LinearLayout#LinearLayout(android.content.Context, android.util.AttributeSet)}.
     */
    public CustomAttributesLinearLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setUpViews(context);
    }

    /**
     * @see {@link LinearLayout#LinearLayout(android.content.Context, android.util.AttributeSet,
     *      int)}.
     */
    @SuppressLint("NewApi")
    public CustomAttributesLinearLayout(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
        setUpViews(context);
    }

    /**
     * Private implementation of setting up the views.
     * 
     * @param context The context to use.
     */
    private void setUpViews(final Context context) {
        final LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.custom_attributes, this, true);

        // The four keys here must match the keys used in setParameters and getParameters, or
        // checkBoxes.get returns null there.
        final Map<String, CheckBox> checkBoxMap = new HashMap<String, CheckBox>(4);
        checkBoxMap.put("vegetarian", findCheckBox(R.id.custom_attributes_vegetarian));
        checkBoxMap.put("vegan", findCheckBox(R.id.custom_attributes_vegan));
        checkBoxMap.put("dairy-free", findCheckBox(R.id.custom_attributes_dairy_free));
        checkBoxMap.put("gluten-free", findCheckBox(R.id.custom_attributes_gluten_free));
        // The map is made unmodifiable so that the set of attribute keys stays fixed after setup.
        checkBoxes = Collections.unmodifiableMap(checkBoxMap);

        locationSpinner = (Spinner) findViewById(R.id.custom_attributes_location);

        // The labels follow the order of locationOptions, so a spinner position doubles as an
        // index into that list.
        final List<String> locationStrings = new ArrayList<String>(3);
        for (final Pair<String, Integer> entry : locationOptions) {
            locationStrings.add(getResources().getString(entry.second));
        }

        // HintArrayAdapter hides the last label, the "favorite" prompt, from the count, so only
        // "yes" and "no" can be picked.
        final ArrayAdapter<String> adapter =
                new HintArrayAdapter(getContext(), locationStrings);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        locationSpinner.setAdapter(adapter);
    }

    /**
     * Helper that looks up the view with the given resource id and performs null and type
     * checking. Intended for use with known checkbox IDs only.
     * 
     * @param resourceId The id of the checkbox to find.
     * @return The located checkbox.
     */
    private CheckBox findCheckBox(final int resourceId) {
        final CheckBox checkBox = (CheckBox) findViewById(resourceId);
        // Fails fast if the inflated layout is missing one of the expected checkboxes.
        Preconditions.checkNotNull(checkBox, "Checkbox in custom attributes");
        return checkBox;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void setParameters(final Map<String, String> paramMap) {
        if (paramMap != null) {
            setCheckBoxState("vegetarian", paramMap);
            setCheckBoxState("vegan", paramMap);
            setCheckBoxState("dairy-free", paramMap);
            setCheckBoxState("gluten-free", paramMap);

            // Handle location, which is unfortunately a triple state.
            final String value = paramMap.get("");
            // Matching is case-insensitive, and a value with no match returns without changing the
            // current selection.
            if (!TextUtils.isEmpty(value)) {
                for (int i = 0; i < locationOptions.size(); i++) {
                    if (locationOptions.get(i).first.equalsIgnoreCase(value)) {
                        locationSpinner.setSelection(i);
                        return;
                    }
                }
            } else {
                // No parameter set.  Select the "unset" row.
                locationSpinner.setSelection(locationSpinner.getAdapter().getCount());
            }
        }
    }

    /**
     * Sets the checkbox with the given {@code key} to be checked iff the given tag refers to a
     * truthy value.
     * 
     * @param key The key to check.
     * @param paramMap The tag/value mapping of the element.
     */
    private void setCheckBoxState(final String key,
            final Map<String, String> paramMap) {
        final CheckBox checkBox = checkBoxes.get(key);
        // Only "true" and "1" check the box, and a missing key reads as unchecked.
        checkBox.setChecked(truthyValues.contains(paramMap.get(key)));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final Map<String, String> getParameters() {
        final Map<String, String> paramMap = new HashMap<String, String>();
        putCheckBoxState("vegetarian", paramMap);
        putCheckBoxState("vegan", paramMap);
        putCheckBoxState("gluten-free", paramMap);
        putCheckBoxState("dairy-free", paramMap);

        final int position = locationSpinner.getSelectedItemPosition();
        // When the hidden prompt row is selected, the location key is left out of the map.
        if (position != locationSpinner.getCount()) {
            paramMap.put("", locationOptions.get(position).first);
        }
        return paramMap;
    }

    /**
     * Puts the state of the checkbox with the given {@code key} ({@code 1} for checked or
     * {@code 0} for unchecked) into the given parameter map.
     * 
     * @param key The key of the checkbox.
     * @param paramMap The tag/value mapping to insert.
     */
    private void putCheckBoxState(final String key,
            final Map<String, String> paramMap) {
        final CheckBox checkBox = checkBoxes.get(key);
        // Values are always written as "1" or "0", and both are understood by setCheckBoxState.
        paramMap.put(key, checkBox.isChecked() ? "1" : "0");
    }
}
