package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldelia.levelup.core.model.campaign.Campaign;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.util.IdGenerator;
import com.meldelia.levelup.ui.util.ShareIntents;

/**
 * Displays a {@link Campaign} and lets the user share it by e-mail, Facebook or Twitter.
 * 
 * @see AbstractContentFragment for content views
 */
public final class ReferAFriendFragment extends AbstractContentFragment {

    /**
     * The loader ID used to load the {@link Campaign}.
     */
    protected static final int LOADER_ID = IdGenerator.nextId();

    /**
     * The {@link Campaign} to use to populate the fields in this fragment.
     */
    Campaign mCampaign;

    /**
     * Store the {@link Campaign} and show its offer text if the view exists.
     * 
     * @param campaign the loaded campaign.
     */
    void setCampaign(final Campaign campaign) {
        mCampaign = campaign;

        // The offer text is written only when the view exists, but the campaign is stored either
        // way for the share actions.
        if (null != getView()) {
            ((TextView) getView().findViewById(android.R.id.text1)).setText(Html
                    .fromHtml(campaign.getOfferHtml().replace("\n", "<br/>")));
        }
    }

    /**
     * Share the campaign by e-mail.
     */
    void shareByEmail() {
        if (null != mCampaign) {
            final String subject = mCampaign.getMessageForEmailSubject();
            final String body = mCampaign.getMessageForEmailBody();

            // E-mail sharing needs both a subject and a body; if either is missing, the tap does
            // nothing.
            if (null != body && null != subject) {
                ShareIntents.startEmailShare(getActivity(), subject, body);
            }
        }
    }

    /**
     * Share the campaign on Facebook, unless a share is already in progress.
     */
    void shareOnFacebook() {
        // The fragment-tag lookup blocks a second Facebook share while one is already added, so
        // repeated taps don't stack sharing fragments.
        if (null != mCampaign
                && null == getFragmentManager().findFragmentByTag(
                        FacebookSharingFragment.class.getName())) {
            final String shareUrl = mCampaign.getShareUrlFacebook();

            if (null != shareUrl) {
                final FacebookSharingFragment sharingFragment = new FacebookSharingFragment();
                sharingFragment.putShareArguments(new Bundle(), shareUrl,
                        mCampaign.getMessageForFacebook());
                getFragmentManager().beginTransaction()
                        .add(sharingFragment, FacebookSharingFragment.class.getName()).commit();
            }
        }
    }

    /**
     * Share the campaign on Twitter.
     */
    void shareOnTwitter() {
        if (null != mCampaign) {
            final String shareUrl = mCampaign.getShareUrlTwitter();
            final String message = mCampaign.getMessageForTwitter();

            // Twitter sharing needs both a URL and a message; the Facebook message, by contrast,
            // may be null.
            if (null != shareUrl && null != message) {
                ShareIntents.startTwitterShare(getActivity(), shareUrl, message);
            }
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The campaign loads from creation onward; setCampaign copes with a campaign that arrives
        // either before or after the view.
        getLoaderManager().initLoader(LOADER_ID, null, new ReferAFriendLoaderCallbacks(this));
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.levelup_fragment_refer_a_friend, container, false);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final ReferAFriendClickListener clickListener = new ReferAFriendClickListener(this);

        // One listener serves all three buttons and tells them apart by the clicked view.
        view.findViewById(android.R.id.button1).setOnClickListener(clickListener);
        view.findViewById(android.R.id.button2).setOnClickListener(clickListener);
        view.findViewById(android.R.id.button3).setOnClickListener(clickListener);

        // A campaign that is already loaded is applied to the new view; otherwise content stays
        // hidden until the loader supplies a campaign and the content is made visible elsewhere.
        if (null != mCampaign) {
            setCampaign(mCampaign);
        }

        setContentVisible(null != mCampaign);
    }
}
