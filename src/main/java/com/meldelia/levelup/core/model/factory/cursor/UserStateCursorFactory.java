/*
 * Reads the cursor's current row into a UserState, passing six columns by position to its
 * constructor.
 */
package com.meldelia.levelup.core.model.factory.cursor;

import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.UserState;

/**
 * Builds {@link UserState}s from rows of the {@code user_states} table.
 */
public final class UserStateCursorFactory extends AbstractCursorModelFactory<UserState> {

    /**
     * @param context a context.
     */
    public UserStateCursorFactory(@NonNull final Context context) {
        super(context);
    }

    @NonNull
    @Override
    public UserState from(@NonNull final Cursor cursor) {
        // The last four arguments are all ints read by getInt. Their order must match UserState's
        // constructor exactly, because a swap compiles and mixes up the visit counts.
        return new UserState(getLong(cursor, "campaign_id"),
                getDouble(cursor, "current_cycle_percent_complete"),
                getInt(cursor, "current_cycle_visit_number"),
                getInt(cursor, "num_qualified_visits"),
                getInt(cursor, "num_visits_from_next_reward"),
                getInt(cursor, "visit_number_of_next_reward"));
    }
}
