package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meldelia.levelup.core.model.Scan;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.ui.util.IdGenerator;

/**
 * Base fragment for claims.
 */
public abstract class AbstractClaimFragment extends Fragment {

    /**
     * The {@link android.support.v4.app.LoaderManager} ID used for the claim fragment.
     */
    /* package */ static final int LOADER_ID = IdGenerator.nextId();

    /**
     * {@link #LOADER_ID} under the name {@link ScanLoaderCallbacks} uses.
     */
    /* package */ static final int loaderId = LOADER_ID;

    /**
     * Get the worker fragment needed to submit a claim.
     * @param request the claim request
     * @param scan scan needing to be claimed
     * @return the worker fragment that runs {@code request}
     */
    public abstract LevelUpWorkerFragment<?> createWorkerFragment(
            AbstractRequest request, Scan scan);

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The claim loader starts in onCreate; ClaimLoaderCallbacks keeps this fragment so it can
        // call createWorkerFragment.
        getLoaderManager().initLoader(
                LOADER_ID,
                null,
                new ScanLoaderCallbacks(
                        this, (byte) 0));
    }
}
