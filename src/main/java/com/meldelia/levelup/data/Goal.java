package com.meldelia.levelup.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.model.CampaignV15;
import com.meldelia.levelup.core.model.UserState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's progress towards the next reward of a visit-based campaign, ready for the rewards
 * views: the progress through the current cycle, the user state with the visits to the next
 * reward, and the campaign's steps ({@code visit_number}, {@code reward_description}).
 */
public final class Goal {

    /** How far the user is through the current cycle of visits, from 0 to 1. */
    public final double progress;

    /** The user's state in the campaign, with the visits to the next reward. */
    @NonNull
    public final UserState reward;

    /** The campaign's steps, parsed from {@link CampaignV15#getSteps()}; empty without steps. */
    @NonNull
    public final JSONArray rewardsJson;

    /**
     * @param userState the user's state in the campaign.
     * @param campaign the visit-based campaign.
     * @throws IllegalArgumentException if the campaign's steps are not a JSON array.
     */
    public Goal(@NonNull final UserState userState, @NonNull final CampaignV15 campaign) {
        // The value is taken as is and not clamped to the 0 to 1 range here.
        this.progress = userState.getCurrentCyclePercentComplete();
        this.reward = userState;

        final String steps = campaign.getSteps();

        // Missing steps give an empty array rather than null, so rewardsJson is never null.
        if (null == steps) {
            this.rewardsJson = new JSONArray();
        } else {
            try {
                this.rewardsJson = new JSONArray(steps);
            } catch (final JSONException e) {
                // Malformed steps are rethrown unchecked, so no Goal is ever built with partial
                // steps.
                throw new IllegalArgumentException("The campaign's steps are not a JSON array", e);
            }
        }
    }

    /**
     * @param index the index of a step.
     * @return the step at {@code index}, or null if there is no step object there.
     */
    @Nullable
    public JSONObject getStepAt(final int index) {
        // This returns null for an index out of range or for an element that is not an object, so
        // callers must check.
        return rewardsJson.optJSONObject(index);
    }
}
