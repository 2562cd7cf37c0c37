package com.meldelia.levelup.ui.cursor;

import android.content.Context;

import java.util.Locale;

public final class MerchantLoyaltyLoader extends LoyaltyLoader {

	/**
	 * @param context
	 *            the context to host the loader.
	 * @param merchantId
	 *            the id of the merchant whose loyalty to load.
	 */
	public MerchantLoyaltyLoader(final Context context,
			final long merchantId) {
		// Selects loyalty by merchant id, bound as a string argument.
		super(context, String.format(Locale.US, "%s = ?",//$NON-NLS-1$
				"merchant_id"), //$NON-NLS-1$
				new String[] { Long.toString(merchantId) });
	}

}
