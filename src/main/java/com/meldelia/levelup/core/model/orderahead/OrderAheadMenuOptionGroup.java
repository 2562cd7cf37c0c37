package com.meldelia.levelup.core.model.orderahead;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.model.RequiredField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Value;

/**
 * A group of {@link OrderAheadMenuOption}s of a menu item, e.g. toppings: how many the user must
 * and may choose, how many are free, and which are chosen by default. Serializable too, because
 * the item screen keeps its groups in a serializable map.
 */
@Value
@AllArgsConstructor
public class OrderAheadMenuOptionGroup implements Parcelable, Serializable {

    /** Parcelable creator. */
    @NonNull
    public static final Creator<OrderAheadMenuOptionGroup> CREATOR =
            new Creator<OrderAheadMenuOptionGroup>() {
                @Override
                public OrderAheadMenuOptionGroup[] newArray(final int size) {
                    return new OrderAheadMenuOptionGroup[size];
                }

                @Override
                public OrderAheadMenuOptionGroup createFromParcel(@NonNull final Parcel in) {
                    return new OrderAheadMenuOptionGroup(in);
                }
            };

    /**
     * Changing the UID makes groups serialized earlier fail with InvalidClassException. The List
     * fields must hold Serializable lists at runtime, as the ArrayLists built from parcels are.
     */
    private static final long serialVersionUID = -2817337806290283725L;

    /** The IDs of the options chosen by default. */
    @NonNull
    @RequiredField
    private final List<Long> defaultOptionIds;

    /** The number of options that do not add to the price. */
    private final long freeChoices;

    /** The group's web service ID. */
    private final long id;

    /** The most options the user may choose, or null for no limit. */
    @Nullable
    private final Long maximumChoices;

    /** The fewest options the user must choose. */
    private final long minimumChoices;

    /** The group's name. */
    @NonNull
    @RequiredField
    private final String name;

    /** The options of the group. */
    @NonNull
    @RequiredField
    private final List<OrderAheadMenuOption> options;

    /**
     * Reads the fields in the order {@link #writeToParcel(Parcel, int)} writes them.
     *
     * @param in the parcel to read from.
     */
    OrderAheadMenuOptionGroup(@NonNull final Parcel in) {
        // readList fills a list it is given, and writeList tags each element's type, so the boxed
        // values come back as Long through this loader.
        final List<Long> optionIds = new ArrayList<Long>();
        in.readList(optionIds, Long.class.getClassLoader());
        this.defaultOptionIds = optionIds;
        // freeChoices, id and minimumChoices are primitives, so parsing cannot tell a missing
        // value from 0.
        this.freeChoices = in.readLong();
        this.id = in.readLong();
        // writeValue and readValue keep null, which means no maximum; a primitive long could not
        // carry it.
        this.maximumChoices = (Long) in.readValue(Long.class.getClassLoader());
        this.minimumChoices = in.readLong();
        this.name = in.readString();
        this.options = in.createTypedArrayList(OrderAheadMenuOption.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // The field order here must match the Parcel constructor exactly, from defaultOptionIds
        // through options.
        dest.writeList(this.defaultOptionIds);
        dest.writeLong(this.freeChoices);
        dest.writeLong(this.id);
        dest.writeValue(this.maximumChoices);
        dest.writeLong(this.minimumChoices);
        dest.writeString(this.name);
        dest.writeTypedList(this.options);
    }
}
