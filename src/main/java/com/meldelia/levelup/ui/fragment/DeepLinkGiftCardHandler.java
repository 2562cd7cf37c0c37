/*
 * Reads the merchant_id and merchant_name query parameters from a deep link and starts the gift
 * card order activity with them as extras. When either parameter is malformed or missing it throws
 * DeepLinkException, which makes the router report the link as not dispatched.
 */
package com.meldelia.levelup.ui.fragment;

import static com.meldelia.levelup.core.util.FormatUtils.format;

import android.content.Intent;
import android.net.Uri;

import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.activity.GiftCardOrderActivity;
import com.meldelia.levelup.ui.util.ActivityLauncher;
import com.meldelia.levelup.ui.util.IntentFactory;

/**
 * Handles gift card requests.
 */
/* package */final class DeepLinkGiftCardHandler implements DeepLinkUriHandler {

    /**
     * The {@link DeepLinkFragment} to which this handler belongs.
     */
    /* package */final DeepLinkFragment mFragment;

    /**
     * @param deepLinkFragment the fragment to which this handler belongs and
     *            from which data may be taken
     */
    /* package */DeepLinkGiftCardHandler(final DeepLinkFragment deepLinkFragment) {
        mFragment = deepLinkFragment;
    }

    @Override
    public final void handle(final Uri uri, final Intent intent) throws DeepLinkException {

        final int merchantId;
        try {
            // Integer.valueOf throws NumberFormatException for a non-numeric value such as "abc",
            // and also for an absent parameter because a null string fails the same way. Both
            // cases become a DeepLinkException with the original exception as its cause.
            merchantId = Integer.valueOf(uri.getQueryParameter("merchant_id"));
        } catch (final NumberFormatException e) {
            final DeepLinkException exception = new DeepLinkException(format("%s parameter malformed",
                    new Object[] { "merchant_id" }));
            exception.initCause(e);
            throw exception;
        }
        final String merchantName = uri.getQueryParameter("merchant_name");

        // merchant_name is checked only after merchant_id parses, so a link missing both
        // parameters reports the merchant_id error.
        if (null == merchantName) {
            throw new DeepLinkException(format("missing %s parameter",
                    new Object[] { "merchant_name" }));
        }
        final Intent orderIntent = IntentFactory
                .createIntent(mFragment.getActivity(), StringIds.levelup_activity_gift_card_order);

        GiftCardOrderActivity.putExtras(orderIntent, merchantId, merchantName, null);

        ActivityLauncher.start(mFragment.getActivity(), orderIntent);
    }
}
