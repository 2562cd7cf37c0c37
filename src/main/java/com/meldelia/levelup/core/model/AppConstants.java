package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * The server-side settings of this white-label app ({@code white_label_apps/{id}}): its name,
 * the merchants whose rewards it shows, the menu and online ordering pages and the deep link
 * prefixes. Stored in the {@code app_constants} table.
 */
@Value
@AllArgsConstructor
public class AppConstants implements Parcelable {

    /** Parcelable creator. */
    @NonNull
    public static final Creator<AppConstants> CREATOR = new Creator<AppConstants>() {
        @Override
        public AppConstants[] newArray(final int size) {
            return new AppConstants[size];
        }

        @Override
        public AppConstants createFromParcel(@NonNull final Parcel in) {
            return new AppConstants(in);
        }
    };

    /** The deep link prefix of the Android app. */
    @Nullable
    private final String androidDeeplinkPrefix;

    /** The app's description. */
    @Nullable
    private final String description;

    /** The IDs of the merchants whose loyalty and campaigns the app shows. */
    @Nullable
    private final int[] displayMerchantIds;

    /** The app's web service ID. */
    private final long id;

    /** The URL of the app's image. */
    @Nullable
    private final String imageUrl;

    /** The deep link prefix of the iOS app. */
    @Nullable
    private final String iosDeeplinkPrefix;

    /** The URL of the menu web page. */
    @Nullable
    private final String menuUrl;

    /** The app's name. */
    @Nullable
    private final String name;

    /**
     * The URL of the online ordering web page; {@code %@} placeholders take the access token,
     * latitude and longitude.
     */
    @Nullable
    private final String onlineOrderUrl;

    /** The deep link prefix of the Windows app. */
    @Nullable
    private final String windowsDeeplinkPrefix;

    /**
     * Reads the fields in the order {@link #writeToParcel(Parcel, int)} writes them.
     *
     * @param in the parcel to read from.
     */
    AppConstants(@NonNull final Parcel in) {
        // Ten fields, read in exactly the order writeToParcel writes them; any of the strings may
        // be null.
        this.androidDeeplinkPrefix = in.readString();
        this.description = in.readString();
        // createIntArray returns null when a null array was written, so a missing
        // displayMerchantIds stays null rather than becoming empty.
        this.displayMerchantIds = in.createIntArray();
        this.id = in.readLong();
        this.imageUrl = in.readString();
        this.iosDeeplinkPrefix = in.readString();
        this.menuUrl = in.readString();
        this.name = in.readString();
        this.onlineOrderUrl = in.readString();
        this.windowsDeeplinkPrefix = in.readString();
    }

    @Override
    public int describeContents() {
        // 0: no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // Keep this in step with the Parcel constructor: any change of order or type here must be
        // mirrored there, or every later field reads shifted.
        dest.writeString(this.androidDeeplinkPrefix);
        dest.writeString(this.description);
        // writeIntArray accepts null, which createIntArray reads back as null.
        dest.writeIntArray(this.displayMerchantIds);
        dest.writeLong(this.id);
        dest.writeString(this.imageUrl);
        dest.writeString(this.iosDeeplinkPrefix);
        dest.writeString(this.menuUrl);
        dest.writeString(this.name);
        dest.writeString(this.onlineOrderUrl);
        dest.writeString(this.windowsDeeplinkPrefix);
    }
}
