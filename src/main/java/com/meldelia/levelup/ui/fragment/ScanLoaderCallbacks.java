package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.v4.a.j;
import android.support.v4.app.aq;

import com.meldelia.levelup.core.model.Scan;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.request.config.ClaimRequestConfig;
import com.meldelia.levelup.ui.cursor.ScanHistoryLoader;

/**
 * The loader callbacks for grabbing a {@link Scan}.
 */
final class ScanLoaderCallbacks implements aq<Scan> {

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
    public j<Scan> a(final int id, final Bundle args) {
        if (AbstractClaimFragment.loaderId != id) {
            throw new AssertionError();
        }

        final ScanHistoryLoader loader = new ScanHistoryLoader(fragment.D);
        return loader;
    }

    @Override
    public void a(final j<Scan> loader) {
        if (AbstractClaimFragment.loaderId != loader.m) {
            throw new AssertionError();
        }

        // Nothing.
    }

    @Override
    public void a(final j<Scan> loader, final Scan scan) {
        // Nothing happens once the activity is finishing, including the id check.
        if (!fragment.D.isFinishing()) {
            final Object[] values = {loader.m, scan};

            if (AbstractClaimFragment.loaderId != loader.m) {
                throw new AssertionError();
            }

            // No scan means no claim request.
            if (null != scan) {
                final ClaimRequestConfig retrieve =
                        new ClaimRequestConfig(fragment.D, new AccessTokenCacheRetriever());

                final LevelUpWorkerFragment f =
                        fragment.createWorkerFragment(retrieve.createClaimRequest(scan.getData()), scan);

                // The worker's class name serves as the tag, so at most one claim worker is
                // attached at a time.
                if (null == fragment.C.a(f.getClass().getName())) {
                    fragment.C.a().a(f, f.getClass().getName()).c();
                }
            }
        }
    }
}
