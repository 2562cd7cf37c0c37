package com.meldelia.levelup.ui.fragment.interstitial;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.util.ViewFinder;

/**
 * Shows a claim interstitial: its button stores the claim code as the latest scan and opens the
 * claim screen, which claims it (see {@link ClaimInterstitialTask}).
 */
public final class ClaimInterstitialFragment extends Fragment {

    /**
     * Argument key for the code to claim.
     */
    private static final String ARG_CLAIM_CODE = ClassKeyFactory.getKey(
            ClaimInterstitialFragment.class, "claimCode"); //$NON-NLS-1$

    /**
     * The code to claim.
     */
    /* package */String claimCode;

    /**
     * @param claimCode the code to claim.
     * @return a new fragment offering to claim {@code claimCode}.
     */
    @NonNull
    public static ClaimInterstitialFragment newInstance(@NonNull final String claimCode) {
        final ClaimInterstitialFragment fragment = new ClaimInterstitialFragment();
        final Bundle args = new Bundle();
        // The code is kept in the arguments so a fragment recreated by the system still has it;
        // onCreate reads it back.
        args.putString(ARG_CLAIM_CODE, claimCode);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, before any view exists, so ClaimClickListener always finds it set.
        claimCode = FormatUtils.checkNotNull(getArguments().getString(ARG_CLAIM_CODE));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.levelup_fragment_claim_interstitial, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout must have the claim button under android.R.id.button1.
        ViewFinder.findView(view, android.R.id.button1).setOnClickListener(
                new ClaimClickListener(this));
    }
}
