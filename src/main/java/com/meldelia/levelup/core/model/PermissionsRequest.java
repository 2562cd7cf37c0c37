package com.meldelia.levelup.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * A third-party app's request for permissions on the user's account ({@code permissions_request}
 * object). Once the user accepts it, {@link #getToken()} holds the access token granted to the app.
 */
@Value
@AllArgsConstructor
public class PermissionsRequest implements Parcelable {

    /** Parcelable creator. */
    @NonNull
    public static final Creator<PermissionsRequest> CREATOR = new Creator<PermissionsRequest>() {
        @Override
        public PermissionsRequest[] newArray(final int size) {
            return new PermissionsRequest[size];
        }

        @Override
        public PermissionsRequest createFromParcel(@NonNull final Parcel in) {
            return new PermissionsRequest(in);
        }
    };

    /** The label of the button that accepts the request. */
    @NonNull
    @RequiredField
    private final String acceptText;

    /** The web service ID of the app asking. */
    private final long appId;

    /** What the app wants the permissions for. */
    @Nullable
    private final String description;

    /** The request's web service ID. */
    private final long id;

    /** The permissions asked for. */
    @NonNull
    @RequiredField
    private final List<Permission> permissions;

    /** The label of the button that rejects the request. */
    @NonNull
    @RequiredField
    private final String rejectText;

    /** Whether the request is pending, accepted or rejected. */
    @Nullable
    private final State state;

    /** The access token granted to the app once the request is accepted. */
    @Nullable
    private final String token;

    /**
     * Reads the fields in the order {@link #writeToParcel(Parcel, int)} writes them.
     *
     * @param in the parcel to read from.
     */
    PermissionsRequest(@NonNull final Parcel in) {
        this.acceptText = in.readString();
        // appId and id are both longs, as several neighbouring fields are strings. An order that
        // differs from writeToParcel swaps values silently instead of failing.
        this.appId = in.readLong();
        this.description = in.readString();
        this.id = in.readLong();
        // Each element is rebuilt through Permission.CREATOR, and list order is kept.
        this.permissions = in.createTypedArrayList(Permission.CREATOR);
        this.rejectText = in.readString();
        final String stateName = in.readString();
        // State travels by name, with null written for no state. valueOf throws
        // IllegalArgumentException on a name that matches no constant, so renaming a constant
        // breaks parcels written under the old name.
        this.state = null == stateName ? null : State.valueOf(stateName);
        this.token = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        dest.writeString(this.acceptText);
        dest.writeLong(this.appId);
        dest.writeString(this.description);
        dest.writeLong(this.id);
        // This pairs with createTypedArrayList in the constructor, and each Permission writes
        // itself.
        dest.writeTypedList(this.permissions);
        dest.writeString(this.rejectText);
        // Writes null rather than calling name() on a missing state, and the constructor maps that
        // back to null.
        dest.writeString(null == this.state ? null : this.state.name());
        dest.writeString(this.token);
    }

    /**
     * The state of a {@link PermissionsRequest}. JSON values are the lower-case names.
     */
    public enum State {

        /** The user accepted the request. */
        @SerializedName("accepted")
        ACCEPTED,

        /** The user has not answered yet. */
        @SerializedName("pending")
        PENDING,

        /** The user rejected the request. */
        @SerializedName("rejected")
        REJECTED
    }
}
