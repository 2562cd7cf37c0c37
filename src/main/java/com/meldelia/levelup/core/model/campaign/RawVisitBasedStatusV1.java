package com.meldelia.levelup.core.model.campaign;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.model.RequiredField;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * The visit-based status representation of a campaign
 * ({@code v15/campaigns/{id}/raw_visit_based_status_v1}): the status levels
 * ({@link VisitBasedGoal}s) the user reaches by visiting, and how many visits they have made.
 */
@Value
@AllArgsConstructor
public class RawVisitBasedStatusV1 implements Parcelable {

    /** The representation key for this model. */
    @NonNull
    public static final String REPRESENTATION_KEY = "raw_visit_based_status_v1";

    /** Parcelable creator. */
    @NonNull
    public static final Creator<RawVisitBasedStatusV1> CREATOR =
            new Creator<RawVisitBasedStatusV1>() {
                @Override
                public RawVisitBasedStatusV1[] newArray(final int size) {
                    return new RawVisitBasedStatusV1[size];
                }

                @Override
                public RawVisitBasedStatusV1 createFromParcel(@NonNull final Parcel in) {
                    return new RawVisitBasedStatusV1(in);
                }
            };

    /** The level the user starts at; null if the campaign has none. */
    @Nullable
    private final VisitBasedGoal baselineGoal;

    /** The number of qualifying visits the user has made. */
    private final long progressVisitCount;

    /** The levels of the campaign. */
    @NonNull
    @RequiredField
    private final List<VisitBasedGoal> visitBasedGoals;

    /**
     * Reads baseline goal, visit count and goals in the order writeToParcel writes them.
     *
     * @param in the parcel to read from.
     */
    RawVisitBasedStatusV1(@NonNull final Parcel in) {
        // The baseline goal may be null. writeParcelable writes a null marker for it, and
        // readParcelable then returns null, so the nullable field survives the round trip.
        this.baselineGoal = in.readParcelable(VisitBasedGoal.class.getClassLoader());
        this.progressVisitCount = in.readLong();
        // This pairs with writeTypedList. Elements are rebuilt through VisitBasedGoal.CREATOR
        // without class names, so every element must be a VisitBasedGoal. A list written as null
        // comes back as null, not as an empty list.
        this.visitBasedGoals = in.createTypedArrayList(VisitBasedGoal.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // Keep this order in step with the Parcel constructor: baseline goal, visit count, goals.
        dest.writeParcelable(this.baselineGoal, flags);
        dest.writeLong(this.progressVisitCount);
        // writeTypedList must not be replaced by writeList. writeList uses a different layout that
        // createTypedArrayList cannot read.
        dest.writeTypedList(this.visitBasedGoals);
    }

    /**
     * A single level inside a visit-based status, reached after
     * {@link #getRequiredVisitCount()} visits; its name is made of article, modifier and type,
     * e.g. "a" "Gold" "Member".
     */
    @Value
    @AllArgsConstructor
    public static class VisitBasedGoal implements Parcelable {

        /** Parcelable creator. */
        @NonNull
        public static final Creator<VisitBasedGoal> CREATOR = new Creator<VisitBasedGoal>() {
            @Override
            public VisitBasedGoal[] newArray(final int size) {
                return new VisitBasedGoal[size];
            }

            @Override
            public VisitBasedGoal createFromParcel(@NonNull final Parcel in) {
                return new VisitBasedGoal(in);
            }
        };

        /** Whether the user has reached this level. */
        private final boolean accomplished;

        /** The level's color, e.g. {@code #ffcc00}. */
        @Nullable
        private final String color;

        /** The article of the level's name. */
        @NonNull
        @RequiredField
        private final String conceptArticle;

        /** The modifier of the level's name. */
        @NonNull
        @RequiredField
        private final String conceptModifier;

        /** The type of the level's name. */
        @NonNull
        @RequiredField
        private final String conceptType;

        /** What the level gives the user. */
        @NonNull
        @RequiredField
        private final String description;

        /** Whether the level has an image. */
        private final boolean hasImage;

        /** The level's web service ID. */
        private final long id;

        /** The number of visits that reach the level. */
        private final long requiredVisitCount;

        /**
         * Reads the fields in the order {@link #writeToParcel(Parcel, int)} writes them.
         *
         * @param in the parcel to read from.
         */
        VisitBasedGoal(@NonNull final Parcel in) {
            // Both booleans travel as ints, and only 1 reads as true. The remaining reads follow
            // writeToParcel's order field for field. The five strings can be swapped without any
            // error.
            this.accomplished = (in.readInt() == 1);
            this.color = in.readString();
            this.conceptArticle = in.readString();
            this.conceptModifier = in.readString();
            this.conceptType = in.readString();
            this.description = in.readString();
            this.hasImage = (in.readInt() == 1);
            this.id = in.readLong();
            this.requiredVisitCount = in.readLong();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull final Parcel dest, final int flags) {
            // This order must match the VisitBasedGoal Parcel constructor exactly. conceptArticle,
            // conceptModifier and conceptType sit next to each other and would silently trade
            // places.
            dest.writeInt(this.accomplished ? 1 : 0);
            dest.writeString(this.color);
            dest.writeString(this.conceptArticle);
            dest.writeString(this.conceptModifier);
            dest.writeString(this.conceptType);
            dest.writeString(this.description);
            dest.writeInt(this.hasImage ? 1 : 0);
            dest.writeLong(this.id);
            dest.writeLong(this.requiredVisitCount);
        }
    }
}
