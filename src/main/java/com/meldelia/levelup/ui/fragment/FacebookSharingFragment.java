package com.meldelia.levelup.ui.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.util.ShareIntents;

/**
 * Headless {@link Fragment} for launching Facebook intents.
 */
public final class FacebookSharingFragment extends Fragment {

    /**
     * Required argument; onAttach fails without it.
     */
    static final String shareUrlKey = ClassKeyFactory.getKey(FacebookSharingFragment.class,
            "shareUrl");
    /**
     * Optional argument; it is stored but never read in onActivityCreated(Bundle).
     */
    static final String shareDescriptionKey = ClassKeyFactory.getKey(
            FacebookSharingFragment.class, "shareDescription");

    /**
     * Main method used to set up the fragment arguments. The share URL is
     * required once the fragment is attached.
     *
     * @param shareUrl The string URL to share.
     * @param shareDescription The description of the share.
     */
    public final void putShareArguments(final Bundle args, final String shareUrl,
            final String shareDescription) {
        super.setArguments(args);
        args.putString(shareUrlKey, shareUrl);
        args.putString(shareDescriptionKey, shareDescription);
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        if (getArguments() == null || !getArguments().containsKey(shareUrlKey)) {
            throw new IllegalArgumentException("Fragment arguments must contain a share URL.");
        }
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final Context context = getActivity();

        // Read as a required value, relying on the key check in onAttach.
        String shareUrl = FormatUtils.checkNotNull(getArguments().getString(shareUrlKey));

        try {
            // This first tries to target the Facebook app's share handler directly.
            Intent intent =
                    ShareIntents.resolveIntent(context,
                            "com.facebook.katana.activity.composer.ImplicitShareIntentHandler",
                            new Intent(Intent.ACTION_SEND)
                                    .addCategory(Intent.CATEGORY_DEFAULT)
                                    .setType("text/plain")
                                    .putExtra(Intent.EXTRA_TEXT, shareUrl));

            // When the app cannot take the intent, the share falls back to the web sharer in a
            // browser.
            if (intent == null) {
                Uri.Builder builder =
                        Uri.parse("https://www.facebook.com/sharer/sharer.php").buildUpon();
                builder.appendQueryParameter("u", shareUrl);
                intent = new Intent(Intent.ACTION_VIEW, builder.build());
            }

            context.startActivity(intent);
        } catch (SecurityException | ActivityNotFoundException e) {
            // Nothing could be launched to share with.
        }

        // The fragment removes itself after a single launch, so a later tap can add a new one.
        getFragmentManager().beginTransaction().remove(this).commit();
    }
}
