package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * The user's feedback on an order ({@code feedback} object), posted to
 * {@code v15/orders/{uuid}/feedback} in answer to a feedback interstitial.
 */
@Value
@AllArgsConstructor
public class Feedback implements Parcelable {

    /** Parcelable creator. */
    @NonNull
    public static final Creator<Feedback> CREATOR = new Creator<Feedback>() {
        @Override
        public Feedback[] newArray(final int size) {
            return new Feedback[size];
        }

        @Override
        public Feedback createFromParcel(@NonNull final Parcel in) {
            return new Feedback(in);
        }
    };

    /** The user's comment, or null when they wrote none. */
    @Nullable
    private final String comment;

    /** The question the user answered. */
    @Nullable
    private final String questionText;

    /** The rating the user gave. */
    private final int rating;

    /**
     * Reads the fields in the order {@link #writeToParcel(Parcel, int)} writes them.
     *
     * @param in the parcel to read from.
     */
    Feedback(@NonNull final Parcel in) {
        // Read in the same order as writeToParcel; a null comment written with writeString reads
        // back as null, so an empty comment stays distinct from none.
        this.comment = in.readString();
        this.questionText = in.readString();
        this.rating = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // Keep this order in step with the Parcel constructor, rating last as an int.
        dest.writeString(this.comment);
        dest.writeString(this.questionText);
        dest.writeInt(this.rating);
    }
}
