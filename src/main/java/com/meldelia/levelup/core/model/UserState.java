package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * The user's progress in a visit-based campaign ({@code v15/campaigns/{id}/user_state},
 * {@code user_state} object). Stored in the {@code user_states} table.
 */
@Value
@AllArgsConstructor
public class UserState implements Parcelable {

    /** Parcelable creator. */
    @NonNull
    public static final Creator<UserState> CREATOR = new Creator<UserState>() {
        @Override
        public UserState[] newArray(final int size) {
            return new UserState[size];
        }

        @Override
        public UserState createFromParcel(@NonNull final Parcel in) {
            return new UserState(in);
        }
    };

    /** The web service ID of the campaign. */
    private final long campaignId;

    /** How far the user is through the current cycle of visits, from 0 to 1. */
    private final double currentCyclePercentComplete;

    /** The number of the user's last visit in the current cycle. */
    private final int currentCycleVisitNumber;

    /** The number of visits that counted. */
    private final int numQualifiedVisits;

    /** The number of visits until the next reward. */
    private final int numVisitsFromNextReward;

    /** The number, in the cycle, of the visit that earns the next reward. */
    private final int visitNumberOfNextReward;

    /**
     * Reads the fields in the order {@link #writeToParcel(Parcel, int)} writes them.
     *
     * @param in the parcel to read from.
     */
    UserState(@NonNull final Parcel in) {
        this.campaignId = in.readLong();
        // Order must match writeToParcel: one long, one double, then four ints. Swapping any two
        // of the ints reads wrong counts without error.
        this.currentCyclePercentComplete = in.readDouble();
        this.currentCycleVisitNumber = in.readInt();
        this.numQualifiedVisits = in.readInt();
        this.numVisitsFromNextReward = in.readInt();
        this.visitNumberOfNextReward = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // The write order is the read order in the constructor.
        dest.writeLong(this.campaignId);
        // The fraction complete is written as a full double, e.g. 0.25 for a quarter of the way
        // through the cycle.
        dest.writeDouble(this.currentCyclePercentComplete);
        dest.writeInt(this.currentCycleVisitNumber);
        dest.writeInt(this.numQualifiedVisits);
        dest.writeInt(this.numVisitsFromNextReward);
        dest.writeInt(this.visitNumberOfNextReward);
    }
}
