package com.meldelia.levelup.core.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a code (e.g. the payment code) as a QR code.
 */
public final class LevelUpCodeView extends ImageView {

    /**
     * Told while a code is generated and once it is shown; may be {@code null}.
     */
    @Nullable
    public CodeListener codeListener;

    /**
     * @param context the context the view is inflated in.
     * @param attrs the XML attributes.
     */
    public LevelUpCodeView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the QR code of {@code code}. A code that {@code generator} still keeps shows at once;
     * any other is generated first, and {@link #codeListener} is told while that happens.
     *
     * @param code the code to show.
     * @param generator the generator making the QR code.
     */
    public void setCode(@NonNull final String code, @NonNull final QrCodeGenerator generator) {
        // A kept bitmap skips the loading state entirely: the listener then gets only the final
        // false.
        Bitmap bitmap = generator.getCachedQrCode(code);
        if (null == bitmap) {
            notifyStateChanged(true);
            // Generation runs on the calling thread, so this call returns only once the bitmap is
            // ready.
            bitmap = generator.getQrCode(code);
        }

        // The bitmap has one pixel per module; scaling without filtering keeps the modules sharp.
        final BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        drawable.setFilterBitmap(false);
        drawable.setAntiAlias(false);
        setImageDrawable(drawable);

        // Sent whether or not true was sent before, so listeners must accept a false without a
        // preceding true.
        notifyStateChanged(false);
    }

    /**
     * Tells the {@link #codeListener}, if any.
     *
     * @param isLoading true while the code is generated.
     */
    private void notifyStateChanged(final boolean isLoading) {
        // Copied to a local, since the public field may be set to null between the check and the
        // call.
        final CodeListener listener = codeListener;
        if (null != listener) {
            listener.onStateChanged(isLoading);
        }
    }
}
