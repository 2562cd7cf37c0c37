package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.JsonAdapter;
import com.meldelia.levelup.core.model.factory.json.RawJsonStringTypeAdapter;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * A campaign as API v15 returns it ({@code v15/campaigns/{id}}, {@code campaign} object). Unlike
 * {@link com.meldelia.levelup.core.model.campaign.Campaign} it names its kind
 * {@code campaign_type} and carries the steps of a visit-based campaign. Stored in the
 * {@code campaigns_v15} table.
 */
@Value
@AllArgsConstructor
public class CampaignV15 implements Parcelable {

    /** Parcelable creator. */
    @NonNull
    public static final Creator<CampaignV15> CREATOR = new Creator<CampaignV15>() {
        @Override
        public CampaignV15[] newArray(final int size) {
            return new CampaignV15[size];
        }

        @Override
        public CampaignV15 createFromParcel(@NonNull final Parcel in) {
            return new CampaignV15(in);
        }
    };

    /** Whether the credit can be spent at every merchant. */
    private final boolean appliesToAllMerchants;

    /** The kind of campaign. */
    @NonNull
    @RequiredField
    private final String campaignType;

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

    /**
     * The JSON array of the campaign's steps (each with {@code visit_number} and
     * {@code reward_description}), kept as JSON text.
     */
    @Nullable
    @JsonAdapter(RawJsonStringTypeAdapter.class)
    private final String steps;

    /** The credit the campaign gives. */
    @NonNull
    @RequiredField
    private final MonetaryValue valueAmount;

    /**
     * Reads the fields in the order {@link #writeToParcel(Parcel, int)} writes them.
     *
     * @param in the parcel to read from.
     */
    CampaignV15(@NonNull final Parcel in) {
        // Booleans travel as ints: 1 reads as true, and any other value reads as false.
        this.appliesToAllMerchants = (in.readInt() == 1);
        // Seventeen fields in the order writeToParcel writes them; one mismatch shifts every later
        // read.
        this.campaignType = in.readString();
        this.confirmationHtml = in.readString();
        this.id = in.readLong();
        this.messageForEmailBody = in.readString();
        this.messageForEmailSubject = in.readString();
        this.messageForFacebook = in.readString();
        this.messageForTwitter = in.readString();
        this.name = in.readString();
        this.offerHtml = in.readString();
        // Same 1/0 encoding as appliesToAllMerchants.
        this.shareable = (in.readInt() == 1);
        this.shareUrlEmail = in.readString();
        this.shareUrlFacebook = in.readString();
        this.shareUrlTwitter = in.readString();
        this.sponsor = in.readString();
        // steps travels as the raw JSON text kept by the type adapter, not as parsed objects.
        this.steps = in.readString();
        // readParcelable needs MonetaryValue's class loader to find its CREATOR; the default
        // loader may not know app classes.
        this.valueAmount = in.readParcelable(MonetaryValue.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors are written, including by the nested MonetaryValue.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // true is written as 1 and false as 0, matching the == 1 test on read.
        dest.writeInt(this.appliesToAllMerchants ? 1 : 0);
        dest.writeString(this.campaignType);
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
        dest.writeString(this.steps);
        // flags are passed on so that the nested MonetaryValue is written in the same context as
        // this object.
        dest.writeParcelable(this.valueAmount, flags);
    }
}
