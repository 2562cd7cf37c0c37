package com.meldelia.levelup.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.meldelia.levelup.core.model.Claim;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.request.factory.CampaignRequestConfig;
import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.callback.CampaignRefreshCallback;
import com.meldelia.levelup.ui.fragment.ClaimSuccessFragment;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;

/**
 * Claims the latest scan (a campaign's code, or a link ending in it) for the user
 * ({@link ClaimActivity$ClaimFragment}), then shows the claimed campaign
 * ({@link ClaimSuccessFragment}) or why the code could not be claimed. Started by the scanner,
 * the claim interstitial and the {@code campaign} deep link after each stored a scan.
 */
public final class ClaimActivity extends NavigationActivity {

    /**
     * Saved state key for the claim shown ({@link Claim}).
     */
    private static final String STATE_CLAIM =
            ClassKeyFactory.getStateKey(ClaimActivity.class, "claim"); //$NON-NLS-1$

    /**
     * Saved state key for the reason the claim failed ({@link CharSequence}).
     */
    private static final String STATE_FAILURE =
            ClassKeyFactory.getStateKey(ClaimActivity.class, "failure"); //$NON-NLS-1$

    /**
     * The claim shown, or null.
     */
    private Claim claim;

    /**
     * The reason the claim failed, or null.
     */
    private CharSequence failure;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.levelup_title_claim);

        // On first creation the claim fragment is added with a tag but no container, so it puts no
        // view into the layout. The outcome layout is set later by showClaim or showFailure.
        if (null == savedInstanceState) {
            getSupportFragmentManager().beginTransaction()
                    .add(new ClaimActivity$ClaimFragment(),
                            ClaimActivity$ClaimFragment.class.getName()).commit();
        } else {
            // The restored fragments go back into the layout of the outcome shown.
            claim = savedInstanceState.getParcelable(STATE_CLAIM);
            failure = savedInstanceState.getCharSequence(STATE_FAILURE);
            // If both are restored, the claim wins over the failure. If neither is, no layout is
            // set here.
            if (null != claim) {
                // Only the layout is set here; the campaign refresh that showClaim starts is not
                // repeated on recreation.
                setContentView(R.layout.levelup_activity_claim_success);
            } else if (null != failure) {
                // The failure layout's text and close button need binding again, which setting the
                // layout alone would not do.
                showFailure(failure);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both are written even when null. On restore the getters then return null and nothing is
        // shown.
        outState.putParcelable(STATE_CLAIM, claim);
        outState.putCharSequence(STATE_FAILURE, failure);
    }

    /**
     * Shows the claimed campaign and refreshes it, as the success screen shows the stored one.
     *
     * @param claimed the claim the server made.
     */
    /* package */void showClaim(@NonNull final Claim claimed) {
        // Kept so that a recreated activity brings back the success layout instead of starting
        // another claim.
        claim = claimed;
        setContentView(R.layout.levelup_activity_claim_success);

        final ClaimSuccessFragment fragment = new ClaimSuccessFragment();
        fragment.putClaim(new Bundle(), claimed);
        // The success layout must be set first, since the fragment replaces into its
        // levelup_activity_content.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.levelup_activity_content, fragment,
                        ClaimSuccessFragment.class.getName()).commit();

        // Reloads the claimed campaign by its id, using the cached access token.
        final AbstractRequest request =
                new CampaignRequestConfig(this, new AccessTokenCacheRetriever())
                        .createCampaignRequest(claimed.getCampaignId());
        LevelUpWorkerFragment.startRequest(getSupportFragmentManager(), request,
                new CampaignRefreshCallback(request,
                        FormatUtils.tagFor(CampaignRefreshCallback.class)));
    }

    /**
     * Shows why the code could not be claimed, with a button that closes the screen.
     *
     * @param message the reason, from the server's answer.
     */
    /* package */void showFailure(@NonNull final CharSequence message) {
        // Kept so that a recreated activity shows the same reason again.
        failure = message;
        setContentView(R.layout.levelup_activity_claim_failure);
        ((TextView) findViewById(android.R.id.text1)).setText(message);
        findViewById(android.R.id.button1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                finish();
            }
        });
    }
}
