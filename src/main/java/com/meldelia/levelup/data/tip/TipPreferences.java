package com.meldelia.levelup.data.tip;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.tip.Tip;
import com.meldelia.levelup.core.util.Errors;
import com.meldelia.levelup.ui.UiResources;

/**
 * The tip settings of the code screen: the preset tip percentages the tip selectors offer
 * ({@code array/levelup_tip_percentages}, ascending, including 0) and the tip last applied.
 */
public final class TipPreferences {

    /** The name of the shared preferences file the applied tip is kept in. */
    private static final String PREFERENCES_NAME = TipPreferences.class.getName();

    /** The key of the class name of the applied tip. */
    private static final String KEY_TIP_TYPE = "tip_type";

    /** The key of the value of the applied tip. */
    private static final String KEY_TIP_VALUE = "tip_value";

    /**
     * Keeps {@code tip} as the tip last applied.
     *
     * @param context the context to reach the preferences with.
     * @param tip the tip to apply.
     */
    public static void applyTip(@NonNull final Context context, @NonNull final Tip<?> tip) {
        // The file name is this class's full name, so moving or renaming the class loses the saved
        // tip.
        final SharedPreferences preferences =
                context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Type and value are written in one edit, so they change together. apply returns before
        // the write reaches disk.
        preferences.edit().putString(KEY_TIP_TYPE, tip.getClass().getName())
                .putInt(KEY_TIP_VALUE, tip.getValue()).apply();
    }

    /**
     * @param context the context to read the resources with.
     * @return the preset tip percentages, ascending.
     */
    @NonNull
    public static int[] getTipAmounts(@NonNull final Context context) {
        // The array is read fresh on each call; callers get the order and values the resource
        // defines.
        return context.getResources().getIntArray(UiResources.levelup_tip_percentages);
    }

    private TipPreferences() {
        throw Errors.unsupported(getClass());
    }
}
