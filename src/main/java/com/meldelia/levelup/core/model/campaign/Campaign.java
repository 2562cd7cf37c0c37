package com.meldelia.levelup.core.model.campaign;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.model.RequiredField;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * A marketing campaign ({@code campaign} object): the offer, what the user sees once it is
 * claimed, the sharing messages and URLs, and the credit it gives. Stored in the
 * {@code campaigns} table.
 */
@Value
@AllArgsConstructor
public class Campaign implements Parcelable {

    /** Parcelable creator. */
    @NonNull
    public static final Creator<Campaign> CREATOR = new Creator<Campaign>() {
        @Override
        public Campaign[] newArray(final int size) {
            return new Campaign[size];
        }

        @Override
        public Campaign createFromParcel(@NonNull final Parcel in) {
            return new Campaign(in);
        }
    };

    /** Whether the credit can be spent at every merchant. */
    private final boolean appliesToAllMerchants;

    /** The HTML shown once the campaign is claimed. */
    @NonNull
    @RequiredField
    private final String confirmationHtml;

    /** The campaign's web service ID. */
    private final long id;

    /** The body of the e-mail to share the campaign with. */
    @Nullable
    private final String messageForEmailBody;

    /** The subject of the e-mail to share the campaign with. */
    @Nullable
    private final String messageForEmailSubject;

    /** The message to share the campaign on Facebook with. */
    @Nullable
    private final String messageForFacebook;

    /** The message to share the campaign on Twitter with. */
    @Nullable
    private final String messageForTwitter;

    /** The campaign's name. */
    @NonNull
    @RequiredField
    private final String name;

    /** The HTML describing the offer. */
    @NonNull
    @RequiredField
    private final String offerHtml;

    /** Whether the user can share the campaign. */
    private final boolean shareable;

    /** The URL to share by e-mail. */
    @Nullable
    private final String shareUrlEmail;

    /** The URL to share on Facebook. */
    @Nullable
    private final String shareUrlFacebook;

    /** The URL to share on Twitter. */
    @Nullable
    private final String shareUrlTwitter;

    /** The name of the campaign's sponsor. */
    @Nullable
    private final String sponsor;

    /** The kind of campaign. */
    @NonNull
    @RequiredField
    private final String type;

    /** The credit the campaign gives (JSON {@code value_amount}). */
    @NonNull
    @RequiredField
    @SerializedName("value_amount")
    private final MonetaryValue value;

    /**
     * Reads the fields in the order {@link #writeToParcel(Parcel, int)} writes them.
     *
     * @param in the parcel to read from.
     */
    Campaign(@NonNull final Parcel in) {
        // Booleans travel as an int. Only 1 reads as true and any other value reads as false,
        // matching the 1 or 0 that writeToParcel writes.
        this.appliesToAllMerchants = (in.readInt() == 1);
        this.confirmationHtml = in.readString();
        this.id = in.readLong();
        this.messageForEmailBody = in.readString();
        this.messageForEmailSubject = in.readString();
        this.messageForFacebook = in.readString();
        this.messageForTwitter = in.readString();
        this.name = in.readString();
        this.offerHtml = in.readString();
        this.shareable = (in.readInt() == 1);
        this.shareUrlEmail = in.readString();
        this.shareUrlFacebook = in.readString();
        this.shareUrlTwitter = in.readString();
        this.sponsor = in.readString();
        this.type = in.readString();
        // writeParcelable stores the class name before the data. The loader given here must be
        // able to resolve MonetaryValue, or unparceling fails. A null written on the other side
        // comes back as null.
        this.value = in.readParcelable(MonetaryValue.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fifteen of these sixteen writes pair with the constructor's reads purely by position. Most
     * are strings, so a swapped line still compiles and puts text into the wrong field.
     */
    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        dest.writeInt(this.appliesToAllMerchants ? 1 : 0);
        dest.writeString(this.confirmationHtml);
        dest.writeLong(this.id);
        dest.writeString(this.messageForEmailBody);
        dest.writeString(this.messageForEmailSubject);
        dest.writeString(this.messageForFacebook);
        dest.writeString(this.messageForTwitter);
        dest.writeString(this.name);
        dest.writeString(this.offerHtml);
        dest.writeInt(this.shareable ? 1 : 0);
        dest.writeString(this.shareUrlEmail);
        dest.writeString(this.shareUrlFacebook);
        dest.writeString(this.shareUrlTwitter);
        dest.writeString(this.sponsor);
        dest.writeString(this.type);
        // The flags are passed on so the nested MonetaryValue sees the same write flags as this
        // object.
        dest.writeParcelable(this.value, flags);
    }
}
