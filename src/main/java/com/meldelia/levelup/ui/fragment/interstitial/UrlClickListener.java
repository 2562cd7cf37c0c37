package com.meldelia.levelup.ui.fragment.interstitial;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.core.model.Interstitial;
import com.meldelia.levelup.ui.util.IntentFactory;
import com.meldelia.levelup.ui.StringIds;

/**
 * Listener for the URL button click.
 */
final class UrlClickListener implements View.OnClickListener {

    /**
     * Constructor.
     *
     * @param fragment the fragment that created the click listener.
     */
    UrlClickListener(final UrlInterstitialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {

        final Interstitial interstitial = fragment.getInterstitial();

        final Intent urlIntent;

        // For navigation interstitial type, launch deep link activity.
        if ("navigation".equals(interstitial.getType())) {
            urlIntent = IntentFactory.createIntent(fragment.getActivity(), StringIds.levelup_activity_deep_link);
        } else {
            // Otherwise, ask the OS what activity to use (if any)
            urlIntent = new Intent(Intent.ACTION_VIEW);
        }

        // The action must be a UrlAction; another action type fails here with a
        // ClassCastException.
        urlIntent.setData(Uri.parse(
            ((Interstitial.UrlAction) FormatUtils.checkNotNull(interstitial.getAction()))
            .getUrl()));

        // A missing handler or a refused launch only shows a toast; the activity still finishes
        // below in every case.
        try {
            fragment.startActivity(urlIntent);
        } catch (final ActivityNotFoundException e) {
            Toast.makeText(fragment.getActivity(),
                StringIds.levelup_global_application_is_not_available,
                Toast.LENGTH_LONG).show();
        } catch (final SecurityException e) {
            Toast.makeText(fragment.getActivity(),
                StringIds.levelup_global_application_is_not_available,
                Toast.LENGTH_LONG).show();
        }

        fragment.getActivity().finish();
    }

    /**
     * The fragment that created this click listener.
     */
    final UrlInterstitialFragment fragment;
}
