package com.meldelia.levelup.core.ui.view;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Encodes strings into QR code bitmaps with ZXing's {@link QRCodeWriter}.
 */
public final class QrCodeEncoder {

    /**
     * Encodes {@code contents} into a QR code with one pixel per module, including the quiet zone
     * around the code. The view that shows it scales it up.
     *
     * @param contents the contents to encode.
     * @return a black on white bitmap of the QR code.
     * @throws IllegalArgumentException if the contents cannot be encoded, e.g. when they are too
     *         long for a QR code.
     */
    @NonNull
    public Bitmap encode(@NonNull final String contents) {
        final BitMatrix matrix;
        try {
            // A requested size of 0 gives the smallest matrix: one pixel per module.
            matrix = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, 0, 0);
        } catch (final WriterException e) {
            // Turned unchecked, so callers such as QrCodeGenerator need no try block.
            throw new IllegalArgumentException("Cannot encode the QR code contents", e);
        }

        // The matrix includes the quiet zone: a version 1 code of 21 modules gives 29 by 29 pixels
        // with four modules of margin each side.
        final int width = matrix.getWidth();
        final int height = matrix.getHeight();
        // Row-major, one int per pixel at index y * width + x, the layout createBitmap expects.
        final int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            final int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }

        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
