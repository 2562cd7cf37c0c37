package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * A payment the user made ({@code order} object): where and when, the amounts spent, tipped,
 * charged and credited, and whether it was refunded. Shown as a receipt and stored in the
 * {@code orders} table.
 */
@Value
@AllArgsConstructor
public class Order implements Parcelable {

    /** Parcelable creator. */
    @NonNull
    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order[] newArray(final int size) {
            return new Order[size];
        }

        @Override
        public Order createFromParcel(@NonNull final Parcel in) {
            return new Order(in);
        }
    };

    /** The part of the total charged to the payment method. */
    @Nullable
    private final MonetaryValue balanceAmount;

    /** When the bundle holding the order was charged, or null while it is still open. */
    @Nullable
    private final String bundleClosedAt;

    /** The descriptor of the charge on the card statement. */
    @Nullable
    private final String bundleDescriptor;

    /** The amount donated to a cause. */
    @Nullable
    private final MonetaryValue contributionAmount;

    /** The name of the cause the contribution went to. */
    @Nullable
    private final String contributionTargetName;

    /** When the order was created (ISO 8601). */
    @NonNull
    @RequiredField
    private final String createdAt;

    /** The credit spent on the order. */
    @Nullable
    private final MonetaryValue creditAppliedAmount;

    /** The credit the order earned. */
    @Nullable
    private final MonetaryValue creditEarnedAmount;

    /** The second line of the location's street address. */
    @Nullable
    private final String locationExtendedAddress;

    /** The city of the location. */
    @Nullable
    private final String locationLocality;

    /** The name of the location. */
    @Nullable
    private final String locationName;

    /** The postal code of the location. */
    @Nullable
    private final String locationPostalCode;

    /** The state or region of the location. */
    @Nullable
    private final String locationRegion;

    /** The first line of the location's street address. */
    @Nullable
    private final String locationStreetAddress;

    /** The web service ID of the location (JSON {@code location_id}). */
    @Nullable
    @SerializedName("location_id")
    private final Long locationWebServiceId;

    /** The web service ID of the merchant (JSON {@code merchant_id}). */
    @Nullable
    @SerializedName("merchant_id")
    private final Long merchantWebServiceId;

    /** The merchant's name. */
    @Nullable
    private final String merchantName;

    /** When the order was refunded, or null. */
    @Nullable
    private final String refundedAt;

    /** The amount spent, before tip. */
    @Nullable
    private final MonetaryValue spendAmount;

    /** The tip. */
    @Nullable
    private final MonetaryValue tipAmount;

    /** The total of spend and tip. */
    @Nullable
    private final MonetaryValue totalAmount;

    /** When the order was paid (ISO 8601). */
    @Nullable
    private final String transactedAt;

    /** The order's UUID. */
    @NonNull
    @RequiredField
    private final String uuid;

    /**
     * Reads the fields in the order {@link #writeToParcel(Parcel, int)} writes them.
     *
     * @param in the parcel to read from.
     */
    Order(@NonNull final Parcel in) {
        // Reads follow the order and types of writeToParcel exactly: amounts as Parcelables, IDs
        // as tagged values, text as strings. A null amount or string reads back as null.
        this.balanceAmount = in.readParcelable(MonetaryValue.class.getClassLoader());
        this.bundleClosedAt = in.readString();
        this.bundleDescriptor = in.readString();
        this.contributionAmount = in.readParcelable(MonetaryValue.class.getClassLoader());
        this.contributionTargetName = in.readString();
        // The required creation time travels as a plain string like any other text field.
        this.createdAt = in.readString();
        this.creditAppliedAmount = in.readParcelable(MonetaryValue.class.getClassLoader());
        this.creditEarnedAmount = in.readParcelable(MonetaryValue.class.getClassLoader());
        this.locationExtendedAddress = in.readString();
        this.locationLocality = in.readString();
        this.locationName = in.readString();
        this.locationPostalCode = in.readString();
        this.locationRegion = in.readString();
        this.locationStreetAddress = in.readString();
        // readValue pairs with writeValue, which tags the type, so a missing location or merchant
        // ID stays null instead of becoming 0.
        this.locationWebServiceId = (Long) in.readValue(Long.class.getClassLoader());
        this.merchantWebServiceId = (Long) in.readValue(Long.class.getClassLoader());
        this.merchantName = in.readString();
        this.refundedAt = in.readString();
        this.spendAmount = in.readParcelable(MonetaryValue.class.getClassLoader());
        this.tipAmount = in.readParcelable(MonetaryValue.class.getClassLoader());
        this.totalAmount = in.readParcelable(MonetaryValue.class.getClassLoader());
        this.transactedAt = in.readString();
        // The UUID is read last; any new field added before it in writeToParcel must be read
        // before it here too.
        this.uuid = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // Keep every write in step with the Parcel constructor; the layout has no field names, so
        // a reordered or skipped write corrupts every field after it.
        dest.writeParcelable(this.balanceAmount, flags);
        dest.writeString(this.bundleClosedAt);
        dest.writeString(this.bundleDescriptor);
        dest.writeParcelable(this.contributionAmount, flags);
        dest.writeString(this.contributionTargetName);
        dest.writeString(this.createdAt);
        dest.writeParcelable(this.creditAppliedAmount, flags);
        dest.writeParcelable(this.creditEarnedAmount, flags);
        dest.writeString(this.locationExtendedAddress);
        dest.writeString(this.locationLocality);
        dest.writeString(this.locationName);
        dest.writeString(this.locationPostalCode);
        dest.writeString(this.locationRegion);
        dest.writeString(this.locationStreetAddress);
        // Written with writeValue so a null ID survives; writeLong could not carry null.
        dest.writeValue(this.locationWebServiceId);
        dest.writeValue(this.merchantWebServiceId);
        dest.writeString(this.merchantName);
        dest.writeString(this.refundedAt);
        // Spend, tip and total are written one after another; no relation between them is checked
        // here.
        dest.writeParcelable(this.spendAmount, flags);
        dest.writeParcelable(this.tipAmount, flags);
        dest.writeParcelable(this.totalAmount, flags);
        dest.writeString(this.transactedAt);
        dest.writeString(this.uuid);
    }
}
