package com.meldelia.levelup.core.storage.provider;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;
import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.UserState;
import com.meldelia.levelup.core.util.Errors;

/**
 * Defines the {@code user_states} table: the user's progress in visit based campaigns.
 */
public final class UserStatesTable implements BaseColumns {

    private static final Object[] lock = new Object[0];

    private volatile static Uri contentUri = null;

    /**
     * @param context application context
     * @return the {@code Uri} for this content type
     */
    @NonNull
    public static Uri getContentUri(@NonNull final Context context) {

        // Fast path: a single volatile read once the Uri exists.
        Uri uri = contentUri;
        if (null == uri) {
            synchronized (lock) {
                // Checked again under the lock so two threads that both saw null build it only
                // once.
                uri = contentUri;
                if (null == uri) {
                    final Uri baseUri = LevelUpProvider.buildBaseUri(context);
                    uri = baseUri.buildUpon().appendPath("user_states").build();
                    // Assigned last, after the Uri is complete; the first caller's context decides
                    // it.
                    contentUri = uri;
                }
            }
        }
        return uri;
    }

    /**
     * @param userState the user's progress in a campaign.
     * @param campaignId the id of the campaign.
     * @return a {@code ContentValues} for {@code userState}.
     */
    @NonNull
    public static ContentValues toContentValues(@NonNull final UserState userState,
            final long campaignId) {
        final ContentValues values = new ContentValues(6);
        // The campaign id is not part of UserState; it links the row to its campaign.
        values.put("campaign_id", campaignId);
        values.put("current_cycle_percent_complete", userState.getCurrentCyclePercentComplete());
        values.put("current_cycle_visit_number", userState.getCurrentCycleVisitNumber());
        values.put("num_qualified_visits", userState.getNumQualifiedVisits());
        values.put("num_visits_from_next_reward", userState.getNumVisitsFromNextReward());
        values.put("visit_number_of_next_reward", userState.getVisitNumberOfNextReward());
        return values;
    }

    /**
     * Only static access is allowed.
     */
    private UserStatesTable() {
        throw Errors.unsupported(getClass());
    }
}
