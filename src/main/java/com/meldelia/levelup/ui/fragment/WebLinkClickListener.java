package com.meldelia.levelup.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import com.meldelia.levelup.ui.StringIds;

/**
 * Opens a web link of a location shown in {@link LocationFullDetailsFragment} in the browser.
 */
/* package */final class WebLinkClickListener implements View.OnClickListener {

    /**
     * The fragment showing the link.
     */
    @NonNull
    /* package */final LocationFullDetailsFragment fragment;

    /**
     * The URL of the link.
     */
    @NonNull
    /* package */final String url;

    /**
     * @param fragment the fragment showing the link.
     * @param url the URL of the link.
     */
    /* package */WebLinkClickListener(@NonNull final LocationFullDetailsFragment fragment, @NonNull final String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onClick(final View view) {
        try {
            // Started through the fragment, so it has to be attached to an activity when the click
            // arrives.
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (final ActivityNotFoundException e) {
            // With no app able to open the link, a short toast is shown instead of letting
            // ActivityNotFoundException escape.
            Toast.makeText(view.getContext(), StringIds.levelup_global_application_is_not_available,
                    Toast.LENGTH_SHORT).show();
        }
    }
}
