/*
 * Holds spend-based status data that the core model does not already carry, as an immutable Lombok
 * value object that can be sent through an Android Parcel. The CREATOR calls the Parcel
 * constructor, which reads back what writeToParcel wrote. Both must visit the fields in exactly
 * the same order, because a Parcel is read by position with no field names. The nested
 * SpendBasedGoal follows the same scheme: the outer parcel writes it once as a single parcelable
 * for the baseline goal and again inside a typed list.
 */
package com.meldelia.levelup.core.model.campaign;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.model.RequiredField;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * Contains the data from a {@link com.meldelia.levelup.core.model.SpendBasedStatus} that is not
 * already in the core model classes.
 */
@Value
@AllArgsConstructor
public class RawSpendBasedStatusV1 implements Parcelable {

    /** The representation key for this model. */
    @NonNull
    public static final String REPRESENTATION_KEY = "raw_spend_based_status_v1";

    /** Parcelable creator. */
    @NonNull
    public static final Creator<RawSpendBasedStatusV1> CREATOR = new Creator<RawSpendBasedStatusV1>() {
        @Override
        public RawSpendBasedStatusV1[] newArray(final int size) {
            return new RawSpendBasedStatusV1[size];
        }

        @Override
        public RawSpendBasedStatusV1 createFromParcel(@NonNull final Parcel in) {
            return new RawSpendBasedStatusV1(in);
        }
    };

    /** The number of days an accomplished goal stays accomplished. */
    private final long accomplishmentDurationInDays;

    /** May be null if there is no baseline goal for this {@link com.meldelia.levelup.core.model.SpendBasedStatus}. */
    @Nullable
    private final SpendBasedGoal baselineGoal;

    /** The progress amount towards the {@link #spendBasedGoals}. */
    @NonNull
    @RequiredField
    private final MonetaryValue progressAmount;

    /** The amount of time, in days, that the progressAmount is measured against. */
    private final long progressPeriodInDays;

    /**
     * The {@link SpendBasedGoal}s associated with this {@link com.meldelia.levelup.core.model.SpendBasedStatus}.
     */
    @NonNull
    @RequiredField
    private final List<SpendBasedGoal> spendBasedGoals;

    /**
     * Reads in the order writeToParcel writes: long, goal, amount, long, goal list. Reordering
     * either side alone shifts every later read onto the wrong bytes.
     */
    RawSpendBasedStatusV1(@NonNull final Parcel in) {
        this.accomplishmentDurationInDays = in.readLong();
        // readParcelable gives back null when writeParcelable was given null, so an absent
        // baseline goal survives the round trip.
        this.baselineGoal = in.readParcelable(SpendBasedGoal.class.getClassLoader());
        this.progressAmount = in.readParcelable(MonetaryValue.class.getClassLoader());
        this.progressPeriodInDays = in.readLong();
        // Pairs with writeTypedList, which writes the list size and then each goal through its own
        // writeToParcel, so SpendBasedGoal.CREATOR can rebuild them.
        this.spendBasedGoals = in.createTypedArrayList(SpendBasedGoal.CREATOR);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        dest.writeLong(this.accomplishmentDurationInDays);
        dest.writeParcelable(this.baselineGoal, flags);
        dest.writeParcelable(this.progressAmount, flags);
        dest.writeLong(this.progressPeriodInDays);
        dest.writeTypedList(this.spendBasedGoals);
    }

    /**
     * One goal. Its fields are written in writeToParcel and read back in the same order by the
     * Parcel constructor below.
     */
    @Value
    @AllArgsConstructor
    public static class SpendBasedGoal implements Parcelable {

        /** The web service key for this model. */
        @NonNull
        public static final String WEB_SERVICE_KEY = "spend_based_goals";

        /** Parcelable creator. */
        @NonNull
        public static final Creator<SpendBasedGoal> CREATOR = new Creator<SpendBasedGoal>() {
            @Override
            public SpendBasedGoal[] newArray(final int size) {
                return new SpendBasedGoal[size];
            }

            @Override
            public SpendBasedGoal createFromParcel(@NonNull final Parcel in) {
                return new SpendBasedGoal(in);
            }
        };

        private final boolean accomplished;
        /**
         * writeString and readString carry null through, so a null expiry stays null after a round
         * trip.
         */
        @Nullable
        private final String accomplishmentExpiresAt;

        private final String color;
        @NonNull
        @RequiredField
        private final String conceptArticle;
        @NonNull
        @RequiredField
        private final String conceptModifier;
        @NonNull
        @RequiredField
        private final String conceptType;
        @NonNull
        @RequiredField
        private final String description;
        private final boolean hasImage;
        private final long id;
        private final MonetaryValue requiredSpendAmount;

        SpendBasedGoal(@NonNull final Parcel in) {
            // Booleans travel as ints. The writer sends 1 for true and 0 for false, and any value
            // other than 1 reads back as false.
            this.accomplished = (in.readInt() == 1);
            this.accomplishmentExpiresAt = in.readString();
            this.color = in.readString();
            this.conceptArticle = in.readString();
            this.conceptModifier = in.readString();
            this.conceptType = in.readString();
            this.description = in.readString();
            this.hasImage = (in.readInt() == 1);
            this.id = in.readLong();
            // Last field on both sides. A field appended to writeToParcel must be read here after
            // this line, or every earlier read would be misaligned.
            this.requiredSpendAmount = in.readParcelable(MonetaryValue.class.getClassLoader());
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull final Parcel dest, final int flags) {
            dest.writeInt(this.accomplished ? 1 : 0);
            dest.writeString(this.accomplishmentExpiresAt);
            dest.writeString(this.color);
            dest.writeString(this.conceptArticle);
            dest.writeString(this.conceptModifier);
            dest.writeString(this.conceptType);
            dest.writeString(this.description);
            dest.writeInt(this.hasImage ? 1 : 0);
            dest.writeLong(this.id);
            dest.writeParcelable(this.requiredSpendAmount, flags);
        }
    }
}
