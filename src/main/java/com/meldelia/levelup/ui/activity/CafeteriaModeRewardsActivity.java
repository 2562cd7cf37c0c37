package com.meldelia.levelup.ui.activity;

import android.os.Bundle;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.api.factory.LoyaltyRequestFactory;
import com.meldelia.levelup.core.storage.provider.LoyaltyColumns;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.IntegerResourceIds;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.callback.LoyaltyRefreshCallback;
import com.meldelia.levelup.ui.fragment.CafeteriaModeRewardsProgressFragment;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;

import java.util.Locale;

/**
 * Cafeteria mode's rewards screen: the user's loyalty progress at the app's merchant
 * ({@link CafeteriaModeRewardsProgressFragment}), refreshed when the screen opens, and a button
 * that closes it.
 */
public final class CafeteriaModeRewardsActivity extends NavigationActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.levelup_activity_cafeteria_mode_rewards);
        setTitle(R.string.levelup_title_rewards);

        // As on the rewards screen, the stored loyalty is refreshed on first creation only.
        if (null == savedInstanceState) {
            // The merchant id comes from an integer resource, so it is read as an int and widened
            // to long. A value above Integer.MAX_VALUE cannot be configured.
            final long merchantId =
                    getResources().getInteger(IntegerResourceIds.levelup_locations_list_merchant_id);
            final AbstractRequest request = new LoyaltyRequestFactory(this,
                    new AccessTokenCacheRetriever()).buildLoyaltyRequest(merchantId);
            // The selection names the stored loyalty row of this merchant. For example, merchant
            // 123 gives "merchant_id = ?" with the argument "123".
            LevelUpWorkerFragment.startRequest(getSupportFragmentManager(), request,
                    new LoyaltyRefreshCallback(request,
                            FormatUtils.tagFor(LoyaltyRefreshCallback.class)),
                    LoyaltyColumns.getContentUri(this),
                    String.format(Locale.US, "%s = ?", "merchant_id"),
                    new String[] { Long.toString(merchantId) });
        }
    }
}
