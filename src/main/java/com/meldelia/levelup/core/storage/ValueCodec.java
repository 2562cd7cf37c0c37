package com.meldelia.levelup.core.storage;

import android.support.annotation.NonNull;

import com.meldelia.levelup.core.util.Errors;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Converts values that have no column type of their own (arrays, lists, metadata objects) to and
 * from the bytes stored in {@code BLOB} columns, using Java serialization.
 */
public final class ValueCodec {

    /**
     * @param value the value to store.
     * @return the serialized form of {@code value}.
     */
    @NonNull
    public static byte[] encode(@NonNull final Serializable value) {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            // The constructor already writes the stream header into bytes.
            final ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            // close() flushes the block data the stream buffers. Without it, toByteArray() could
            // miss the tail of the object.
            out.close();
        } catch (final IOException e) {
            // Only a value that is not serializable after all gets here; memory streams do not
            // fail.
            throw new IllegalArgumentException("The value cannot be serialized", e);
        }
        return bytes.toByteArray();
    }

    /**
     * @param bytes bytes returned by {@link #encode(Serializable)}.
     * @return the value read back from {@code bytes}.
     * @throws IllegalArgumentException if {@code bytes} do not hold a serialized value of a
     * known class.
     */
    @NonNull
    public static Serializable decode(@NonNull final byte[] bytes) {
        try {
            final ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            try {
                // readObject only returns Serializable (or Externalizable) objects, so this cast
                // holds for any stream it accepts.
                return (Serializable) in.readObject();
            } finally {
                in.close();
            }
        } catch (final IOException | ClassNotFoundException e) {
            // Truncated or altered bytes (EOFException, StreamCorruptedException) and renamed or
            // removed classes all surface as one unchecked error.
            throw new IllegalArgumentException("The stored value cannot be read", e);
        }
    }

    /**
     * Only static access is allowed.
     */
    private ValueCodec() {
        throw Errors.unsupported(getClass());
    }
}
