package com.meldelia.levelup.ui.fragment.interstitial;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldelia.levelup.core.model.campaign.Campaign;
import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.fragment.FacebookSharingFragment;
import com.meldelia.levelup.ui.util.ShareIntents;
import com.meldelia.levelup.ui.util.ViewFinder;

/**
 * Shows a share interstitial: buttons that share a campaign by e-mail, on Facebook and on
 * Twitter, with the texts and links the campaign gives for each.
 */
public final class ShareInterstitialFragment extends Fragment {

    /**
     * Argument key for the campaign to share.
     */
    private static final String ARG_CAMPAIGN = ClassKeyFactory.getKey(
            ShareInterstitialFragment.class, "campaign"); //$NON-NLS-1$

    /**
     * The campaign to share.
     */
    private Campaign campaign;

    /**
     * @param campaign the campaign to share.
     * @return a new fragment offering to share {@code campaign}.
     */
    @NonNull
    public static ShareInterstitialFragment newInstance(@NonNull final Campaign campaign) {
        final ShareInterstitialFragment fragment = new ShareInterstitialFragment();
        final Bundle args = new Bundle();
        // The campaign is kept in the arguments so a recreated fragment still has it; onCreate
        // reads it back.
        args.putParcelable(ARG_CAMPAIGN, campaign);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        campaign = FormatUtils.checkNotNull(
                (Campaign) getArguments().getParcelable(ARG_CAMPAIGN));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.levelup_fragment_share_interstitial, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // One listener serves all three share buttons.
        final ShareClickListener clickListener = new ShareClickListener(this);
        // The layout must have the three share buttons under button1, button2 and button3.
        ViewFinder.findView(view, android.R.id.button1).setOnClickListener(clickListener);
        ViewFinder.findView(view, android.R.id.button2).setOnClickListener(clickListener);
        ViewFinder.findView(view, android.R.id.button3).setOnClickListener(clickListener);
    }

    /**
     * Lets the user send the campaign's e-mail message, if it has a subject and a body.
     */
    /* package */void shareByEmail() {
        final String subject = campaign.getMessageForEmailSubject();
        final String body = campaign.getMessageForEmailBody();

        // If either the subject or the body is missing, pressing the button does nothing.
        if (null != subject && null != body) {
            ShareIntents.startEmailShare(getActivity(), subject, body);
        }
    }

    /**
     * Shares the campaign's Facebook link through a {@link FacebookSharingFragment}, unless one
     * is already added.
     */
    /* package */void shareOnFacebook() {
        final String shareUrlFacebook = campaign.getShareUrlFacebook();
        final String tag = FacebookSharingFragment.class.getName();

        // Checking the tag keeps a second press from adding another sharing fragment while one is
        // still added; without a Facebook link, nothing happens.
        if (null != shareUrlFacebook && null == getFragmentManager().findFragmentByTag(tag)) {
            // Added by tag only, with no container, so it takes no place in this layout.
            final FacebookSharingFragment sharingFragment = new FacebookSharingFragment();
            sharingFragment.putShareArguments(new Bundle(), shareUrlFacebook,
                    campaign.getMessageForFacebook());
            getFragmentManager().beginTransaction().add(sharingFragment, tag).commit();
        }
    }

    /**
     * Lets the user tweet the campaign's Twitter message and link, if it has a message.
     */
    /* package */void shareOnTwitter() {
        final String messageForTwitter = campaign.getMessageForTwitter();

        // Only the message is required; the Twitter link is passed on as it is, even when null.
        if (null != messageForTwitter) {
            ShareIntents.startTwitterShare(getActivity(), campaign.getShareUrlTwitter(),
                    messageForTwitter);
        }
    }
}
