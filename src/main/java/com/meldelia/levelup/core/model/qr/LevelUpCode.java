package com.meldelia.levelup.core.model.qr;

import android.support.annotation.NonNull;

import com.meldelia.levelup.core.model.tip.PercentageTip;
import com.meldelia.levelup.core.model.tip.Tip;
import com.meldelia.levelup.core.model.tip.USCentTip;
import com.meldelia.levelup.core.util.Errors;

import java.util.Locale;

/**
 * Builds the text of the payment QR code: the payment token data followed by the user's
 * preferences for this payment, namely the color the point of sale shows and the tip.
 * <p>
 * Layout: {@code <token data><RRGGBB><tip type><tip value>}, where {@code RRGGBB} is the color
 * in upper-case hex (alpha dropped), the tip type is {@value #TIP_TYPE_PERCENTAGE} for a
 * {@link PercentageTip} and {@value #TIP_TYPE_US_CENTS} for a {@link USCentTip}, and the tip value
 * is a decimal number of at least four digits. For example, token {@code ABC}, white and a 15%
 * tip give {@code ABCFFFFFF00015}.
 */
public final class LevelUpCode {

    /** The tip type of a {@link PercentageTip}. */
    public static final char TIP_TYPE_PERCENTAGE = '0';

    /** The tip type of a {@link USCentTip}. */
    public static final char TIP_TYPE_US_CENTS = '1';

    /**
     * @param paymentTokenData the data of the user's payment token.
     * @param color the ARGB color the point of sale shows when it reads the code.
     * @param tip the tip to add to the payment.
     * @return the text to encode in the QR code.
     */
    @NonNull
    public static String encodeLevelUpCode(@NonNull final String paymentTokenData,
            final int color, @NonNull final Tip<?> tip) {
        final char tipType;

        // Only these two tip types have a code character. Any other Tip subclass is rejected.
        if (tip instanceof PercentageTip) {
            tipType = TIP_TYPE_PERCENTAGE;
        } else if (tip instanceof USCentTip) {
            tipType = TIP_TYPE_US_CENTS;
        } else {
            throw new IllegalArgumentException("Unsupported tip type " + tip.getClass());
        }

        // The mask drops the alpha byte, e.g. 0xFF336699 becomes 336699. A value below four digits
        // is zero-padded, so USCentTip(150) gives "10150". A value of five or more digits is
        // written in full, widening the code.
        return String.format(Locale.US, "%s%06X%c%04d", paymentTokenData, color & 0xFFFFFF,
                tipType, tip.getValue());
    }

    /**
     * The class only holds static methods, so instantiation is refused even by reflection.
     */
    private LevelUpCode() {
        throw Errors.unsupported(getClass());
    }
}
