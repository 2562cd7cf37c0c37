package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * A link of a location to a web page ({@code v15/locations/{id}/web_links}, {@code web_link}
 * object), e.g. its menu or social page. Stored in the {@code web_link} table.
 */
@Value
@AllArgsConstructor
public class WebLink implements Parcelable {

    /** Parcelable creator. */
    @NonNull
    public static final Creator<WebLink> CREATOR = new Creator<WebLink>() {
        @Override
        public WebLink[] newArray(final int size) {
            return new WebLink[size];
        }

        @Override
        public WebLink createFromParcel(@NonNull final Parcel in) {
            return new WebLink(in);
        }
    };

    /** The web service ID of the location. */
    private final long locationId;

    /** The title to show. */
    @NonNull
    @RequiredField
    private final String title;

    /** The kind of link. */
    private final int webLinkTypeId;

    /** The URL of the page. */
    @NonNull
    @RequiredField
    private final String webUrl;

    /**
     * Reads the fields in the order {@link #writeToParcel(Parcel, int)} writes them.
     *
     * @param in the parcel to read from.
     */
    WebLink(@NonNull final Parcel in) {
        // A Parcel has no field names, only position. Reordering these reads without reordering
        // the writes in writeToParcel shifts every later value into the wrong field.
        this.locationId = in.readLong();
        this.title = in.readString();
        this.webLinkTypeId = in.readInt();
        this.webUrl = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special content flags to report.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // Keep this order in step with the Parcel constructor. A long, string, int, string
        // sequence written in any other order is misread, not rejected.
        dest.writeLong(this.locationId);
        dest.writeString(this.title);
        dest.writeInt(this.webLinkTypeId);
        dest.writeString(this.webUrl);
    }
}
