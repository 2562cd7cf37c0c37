package com.meldelia.levelup.ui.callback;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Base {@link LevelUpWorkerCallback} that is {@link Parcelable}. Subclasses that keep state write
 * it in {@link #writeToParcel(Parcel, int)} after the superclass and read it back in their
 * {@link Parcel} constructor in the same order; their {@code CREATOR} comes from
 * {@link #createCreator(Class)}.
 *
 * @param <T> the type of {@link Parcelable} parsed from the response.
 */
public abstract class AbstractParcelableLevelUpWorkerCallback<T extends Parcelable>
        implements LevelUpWorkerCallback<T> {

    /**
     * Constructor.
     */
    protected AbstractParcelableLevelUpWorkerCallback() {
        super();
    }

    /**
     * Constructor for {@link Parcelable} support. This class keeps no state of its own, so
     * nothing is read.
     *
     * @param in the parcel to read from.
     */
    protected AbstractParcelableLevelUpWorkerCallback(@NonNull final Parcel in) {
        // Reads nothing, to match writeToParcel. Subclass state starts at the parcel's current
        // position.
        super();
    }

    /**
     * Builds the {@link Parcelable.Creator} of a callback class; the class must have a
     * constructor taking a single {@link Parcel}.
     *
     * @param <C> the callback type.
     * @param type the callback class.
     * @return a creator that calls the {@link Parcel} constructor of {@code type}.
     */
    @NonNull
    public static <C extends Parcelable> Parcelable.Creator<C> createCreator(
            @NonNull final Class<C> type) {
        return new Parcelable.Creator<C>() {
            @Override
            public C createFromParcel(final Parcel source) {
                try {
                    // Only a constructor declared on type itself and taking exactly one Parcel is
                    // found. A class without one fails when a parcel is read, not when the creator
                    // is built.
                    final Constructor<C> constructor = type.getDeclaredConstructor(Parcel.class);
                    // Callback classes are often package private, so the constructor is made
                    // accessible before it is called from here.
                    constructor.setAccessible(true);
                    return constructor.newInstance(source);
                } catch (final InvocationTargetException e) {
                    // Rethrows what the constructor itself threw rather than the reflection
                    // wrapper around it.
                    throw new IllegalStateException(e.getCause());
                } catch (final ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }

            @Override
            @SuppressWarnings("unchecked")
            public C[] newArray(final int size) {
                // Array.newInstance makes an array whose runtime type is C[], so the unchecked
                // cast holds.
                return (C[]) Array.newInstance(type, size);
            }
        };
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // This class keeps no state of its own.
    }

    /**
     * Does nothing by default.
     *
     * @param activity the activity hosting the worker fragment.
     */
    @Override
    public void onRequestStarted(@NonNull final FragmentActivity activity) {
        // no-op.
    }

    /**
     * Does nothing by default.
     *
     * @param activity the activity hosting the worker fragment.
     */
    @Override
    public void onRequestFinished(@NonNull final FragmentActivity activity) {
        // no-op.
    }
}
