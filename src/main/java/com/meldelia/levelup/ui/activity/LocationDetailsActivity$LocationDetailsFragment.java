package com.meldelia.levelup.ui.activity;

import com.meldelia.levelup.ui.fragment.AbstractLocationDetailsFragment;

/**
 * The location details fragment of {@link LocationDetailsActivity}, which adds it with the id of
 * the location to show.
 */
public final class LocationDetailsActivity$LocationDetailsFragment
        extends AbstractLocationDetailsFragment {
    // Loading and showing the location live in AbstractLocationDetailsFragment.
}
