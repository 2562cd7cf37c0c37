package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * A screen offered after an order ({@code v15/orders/{uuid}/interstitial}, {@code interstitial}
 * object). Its {@link #getType() type} says what it asks of the user and which action it
 * carries: a {@link FeedbackAction} for {@code feedback}, a {@link UrlAction} for {@code url} and
 * {@code navigation}, a {@link ClaimAction} for {@code claim} and the campaign to share
 * ({@link com.meldelia.levelup.core.model.campaign.Campaign}) for {@code share}.
 */
@Value
@AllArgsConstructor
public class Interstitial implements Parcelable {

    /** Parcelable creator. */
    @NonNull
    public static final Creator<Interstitial> CREATOR = new Creator<Interstitial>() {
        @Override
        public Interstitial[] newArray(final int size) {
            return new Interstitial[size];
        }

        @Override
        public Interstitial createFromParcel(@NonNull final Parcel in) {
            return new Interstitial(in);
        }
    };

    /** The {@link #getType() type} of an interstitial offering a campaign to claim by its code. */
    @NonNull
    public static final String TYPE_CLAIM = "claim";

    /** The {@link #getType() type} of an interstitial asking for feedback on the order. */
    @NonNull
    public static final String TYPE_FEEDBACK = "feedback";

    /** The {@link #getType() type} of an interstitial opening a deep link of this app. */
    @NonNull
    public static final String TYPE_NAVIGATION = "navigation";

    /** The {@link #getType() type} of an interstitial asking the user to share a campaign. */
    @NonNull
    public static final String TYPE_SHARE = "share";

    /** The {@link #getType() type} of an interstitial opening a web page. */
    @NonNull
    public static final String TYPE_URL = "url";

    /** The action matching the {@link #type}, or null for a type without one. */
    @Nullable
    private final Parcelable action;

    /** The text of the callout on the receipt that leads to the interstitial. */
    @Nullable
    private final String calloutText;

    /** The kind of interstitial, e.g. {@link #TYPE_FEEDBACK}. */
    @NonNull
    @RequiredField
    private final String type;

    /**
     * Reads the fields in the order {@link #writeToParcel(Parcel, int)} writes them.
     *
     * @param in the parcel to read from.
     */
    Interstitial(@NonNull final Parcel in) {
        // writeParcelable records the action's class name, so this read finds the matching CREATOR
        // for FeedbackAction, UrlAction, ClaimAction or any other Parcelable action, and a null
        // action reads back as null. Interstitial's class loader is used because the nested action
        // classes load with it.
        this.action = in.readParcelable(Interstitial.class.getClassLoader());
        this.calloutText = in.readString();
        // The type is read last, after the action, so the action can be decoded without knowing
        // the type first.
        this.type = in.readString();
    }

    /**
     * @param <T> the action class the {@link #getType() type} implies.
     * @return the action, or null if the type has none.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T getAction() {
        // The cast is unchecked: asking for a class other than the stored action's throws
        // ClassCastException at the caller's assignment, not here. Callers pick T from getType(),
        // e.g. ClaimAction for TYPE_CLAIM.
        return (T) action;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // Passing flags on lets the action honour the same write flags as this object; keep the
        // action first to match the Parcel constructor.
        dest.writeParcelable(this.action, flags);
        dest.writeString(this.calloutText);
        dest.writeString(this.type);
    }

    /**
     * The action of a {@link #TYPE_FEEDBACK} interstitial: the question the user rates the order
     * by.
     */
    @Value
    @AllArgsConstructor
    public static class FeedbackAction implements Parcelable {

        /** Parcelable creator. */
        @NonNull
        public static final Creator<FeedbackAction> CREATOR = new Creator<FeedbackAction>() {
            @Override
            public FeedbackAction[] newArray(final int size) {
                return new FeedbackAction[size];
            }

            @Override
            public FeedbackAction createFromParcel(@NonNull final Parcel in) {
                return new FeedbackAction(in);
            }
        };

        /** The question to answer. */
        @Nullable
        private final String questionText;

        /**
         * Reads the question written by {@link #writeToParcel(Parcel, int)}.
         *
         * @param in the parcel to read from.
         */
        FeedbackAction(@NonNull final Parcel in) {
            // A null question written with writeString reads back as null.
            this.questionText = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull final Parcel dest, final int flags) {
            dest.writeString(this.questionText);
        }
    }

    /**
     * The action of a {@link #TYPE_URL} or {@link #TYPE_NAVIGATION} interstitial: the URL to
     * open.
     */
    @Value
    @AllArgsConstructor
    public static class UrlAction implements Parcelable {

        /** Parcelable creator. */
        @NonNull
        public static final Creator<UrlAction> CREATOR = new Creator<UrlAction>() {
            @Override
            public UrlAction[] newArray(final int size) {
                return new UrlAction[size];
            }

            @Override
            public UrlAction createFromParcel(@NonNull final Parcel in) {
                return new UrlAction(in);
            }
        };

        /** The URL to open. */
        @NonNull
        @RequiredField
        private final String url;

        /**
         * Reads the URL written by {@link #writeToParcel(Parcel, int)}.
         *
         * @param in the parcel to read from.
         */
        UrlAction(@NonNull final Parcel in) {
            // Read exactly what writeToParcel wrote; the single string is the whole parcel form.
            this.url = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull final Parcel dest, final int flags) {
            dest.writeString(this.url);
        }
    }

    /**
     * The action of a {@link #TYPE_CLAIM} interstitial: the code of the campaign to claim.
     */
    @Value
    @AllArgsConstructor
    public static class ClaimAction implements Parcelable {

        /** Parcelable creator. */
        @NonNull
        public static final Creator<ClaimAction> CREATOR = new Creator<ClaimAction>() {
            @Override
            public ClaimAction[] newArray(final int size) {
                return new ClaimAction[size];
            }

            @Override
            public ClaimAction createFromParcel(@NonNull final Parcel in) {
                return new ClaimAction(in);
            }
        };

        /** The code to claim. */
        @NonNull
        @RequiredField
        private final String code;

        /**
         * Reads the code written by {@link #writeToParcel(Parcel, int)}.
         *
         * @param in the parcel to read from.
         */
        ClaimAction(@NonNull final Parcel in) {
            // Read exactly what writeToParcel wrote; the single string is the whole parcel form.
            this.code = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull final Parcel dest, final int flags) {
            dest.writeString(this.code);
        }
    }
}
