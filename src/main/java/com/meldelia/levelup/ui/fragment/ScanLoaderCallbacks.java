/*
 * Turns a stored scan into a claim. The loader reads a Scan from the scan history. When a scan
 * arrives, the claim fragment creates a worker fragment that carries a claim request built from
 * the scan's data. The worker is added under its class name only if no fragment with that tag is
 * already attached, so repeated load results start at most one such worker.
 */
package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager;

import com.meldelia.levelup.core.model.Scan;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.request.config.ClaimRequestConfig;
import com.meldelia.levelup.ui.cursor.ScanHistoryLoader;

/**
 * The loader callbacks for grabbing a {@link Scan}.
 */
final class ScanLoaderCallbacks implements LoaderManager.LoaderCallbacks<Scan> {

    /**
     * The fragment we're attached to.
     */
    final AbstractClaimFragment fragment;

    /**
     * @param f the {@link AbstractClaimFragment} who owns this.
     */
    private ScanLoaderCallbacks(final AbstractClaimFragment f) {
        this.fragment = f;
    }

    /**
     * @param f the {@link AbstractClaimFragment} who owns this.
     * @param unused not used.
     */
    /* package */ScanLoaderCallbacks(final AbstractClaimFragment f, final byte unused) {
        this(f);
    }

    @Override
    public Loader<Scan> onCreateLoader(final int id, final Bundle args) {
        // Any id other than the fragment's loaderId throws AssertionError.
        if (AbstractClaimFragment.loaderId != id) {
            throw new AssertionError();
        }

        final ScanHistoryLoader loader = new ScanHistoryLoader(fragment.getActivity());
        return loader;
    }

    @Override
    public void onLoaderReset(final Loader<Scan> loader) {
        if (AbstractClaimFragment.loaderId != loader.getId()) {
            throw new AssertionError();
        }

        // Nothing.
    }

    @Override
    public void onLoadFinished(final Loader<Scan> loader, final Scan scan) {
        // Nothing happens while the activity is finishing. The loader id check below runs only
        // when the activity is not finishing.
        if (!fragment.getActivity().isFinishing()) {
            if (AbstractClaimFragment.loaderId != loader.getId()) {
                throw new AssertionError();
            }

            // For a null scan, no claim request is built and no worker is added.
            if (null != scan) {
                // The config supplies the context and the access-token retriever.
                // createClaimRequest then turns the scan's data into the request.
                final ClaimRequestConfig retrieve =
                        new ClaimRequestConfig(fragment.getActivity(), new AccessTokenCacheRetriever());

                final LevelUpWorkerFragment f =
                        fragment.createWorkerFragment(retrieve.createClaimRequest(scan.getData()), scan);

                // The tag is the worker's class name, so an existing worker of the same class
                // blocks a second one. commitAllowingStateLoss lets the add proceed even after the
                // activity has saved its state.
                if (null == fragment.getFragmentManager().findFragmentByTag(f.getClass().getName())) {
                    fragment.getFragmentManager().beginTransaction().add(f, f.getClass().getName()).commitAllowingStateLoss();
                }
            }
        }
    }
}
