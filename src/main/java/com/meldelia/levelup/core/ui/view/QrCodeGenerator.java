package com.meldelia.levelup.core.ui.view;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.LruCache;

/**
 * Turns codes into QR code bitmaps: the {@link QrCodeSource} gives the contents for a code and
 * the {@link QrCodeEncoder} draws them. The bitmaps of recent codes are kept, so a code that was
 * {@link #preload(String) preloaded} shows without being generated again.
 */
public final class QrCodeGenerator {

    /**
     * How many bitmaps are kept: the code shown plus the codes preloaded for the other tip
     * presets.
     */
    private static final int CACHE_SIZE = 10;

    /**
     * Gives the contents to encode for a code.
     */
    @NonNull
    private final QrCodeSource source;

    /**
     * Draws the QR codes.
     */
    @NonNull
    private final QrCodeEncoder encoder;

    /**
     * The bitmaps of recent codes, by code.
     */
    @NonNull
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(CACHE_SIZE);

    /**
     * @param source gives the contents to encode for a code.
     * @param encoder draws the QR codes.
     */
    public QrCodeGenerator(@NonNull final QrCodeSource source,
            @NonNull final QrCodeEncoder encoder) {
        this.source = source;
        this.encoder = encoder;
    }

    /**
     * @param code the code.
     * @return the bitmap of {@code code} if it was generated before and is still kept, else null.
     */
    @Nullable
    public Bitmap getCachedQrCode(@NonNull final String code) {
        // Only reads the cache and never generates.
        return cache.get(code);
    }

    /**
     * @param code the code.
     * @return the QR code bitmap of {@code code}, generated now unless it is kept already.
     */
    @NonNull
    public Bitmap getQrCode(@NonNull final String code) {
        // Keyed by the code, not by the looked-up contents, so new contents for a code are not
        // seen while its bitmap is kept.
        Bitmap bitmap = cache.get(code);
        if (null == bitmap) {
            bitmap = encoder.encode(source.lookup(code).getContents());
            // LruCache counts entries here, so at most ten bitmaps are kept and the least recently
            // used goes first.
            cache.put(code, bitmap);
        }

        return bitmap;
    }

    /**
     * Generates the QR code of {@code code} ahead of time, so a later request shows it at once.
     *
     * @param code the code.
     */
    public void preload(@NonNull final String code) {
        // Fills the cache only; the returned bitmap is not needed here.
        getQrCode(code);
    }
}
