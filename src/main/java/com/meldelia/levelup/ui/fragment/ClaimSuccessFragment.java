/*
 * Shows what a claimed reward is worth and lets the user share the campaign behind it. putClaim
 * stores the Claim in the argument Bundle, onAttach rejects a fragment without it, and
 * onViewCreated reads it back to build the campaign image URL and the overlay and hint texts.
 * onCreate starts a loader with CampaignLoaderCallbacks. onCampaignLoaded stores the Campaign in
 * the shared campaign field and reveals the content, which stays hidden until then. The e-mail,
 * Facebook and Twitter helpers read that field and do nothing while it is still null.
 */
package com.meldelia.levelup.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldelia.levelup.core.model.Claim;
import com.meldelia.levelup.core.model.MonetaryValue;
import com.meldelia.levelup.core.model.campaign.Campaign;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.RequestException;
import com.meldelia.levelup.core.net.request.factory.CacheInitializer;
import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.core.util.DensityUtils;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.cursor.ImageLoaderFactory;
import com.meldelia.levelup.ui.util.IdGenerator;
import com.meldelia.levelup.ui.util.ShareIntents;
import com.meldelia.levelup.ui.util.ViewFinder;
import com.meldelia.levelup.ui.view.WebImageViewWithOverlay;

import java.util.HashMap;

/**
 * Shows what a successful {@link Claim} is worth and lets the user share its
 * {@link Campaign}.
 */
public final class ClaimSuccessFragment extends AbstractContentFragment {

    /**
     * Argument key for the Claim. putClaim writes it, onAttach requires it, and onViewCreated
     * reads it.
     */
    static final String claimKey = ClassKeyFactory.getKey(ClaimSuccessFragment.class,
            "claim");

    /**
     * Taken once when the class loads, so every instance passes the same id to initLoader and an
     * existing loader is reused after the fragment is recreated.
     */
    private static final int loaderId = IdGenerator.nextId();

    /**
     * Null until onCampaignLoaded runs. The three share helpers check it first.
     */
    Campaign campaign;

    /**
     * ImageLoader to use for {@link Campaign} image.
     */
    private com.android.volley.toolbox.ImageLoader imageLoader;

    /**
     * Opens an e-mail share of the loaded campaign if it has a share URL, subject and body.
     */
    static void shareByEmail(final ClaimSuccessFragment fragment) {
        // A share click before the campaign has loaded is ignored.
        if (fragment.campaign != null) {
            final String shareUrlEmail = fragment.campaign.getShareUrlEmail();
            final String messageForEmailSubject = fragment.campaign.getMessageForEmailSubject();
            final String messageForEmailBody = fragment.campaign.getMessageForEmailBody();
            // The e-mail share starts only when all three values are present. Only the subject and
            // body are handed to ShareIntents.
            if (shareUrlEmail != null && messageForEmailSubject != null
                    && messageForEmailBody != null) {
                ShareIntents.startEmailShare(fragment.getActivity(), messageForEmailSubject,
                        messageForEmailBody);
            }
        }
    }

    /**
     * Shows the loaded campaign's confirmation text and sharing section.
     */
    static void onCampaignLoaded(final ClaimSuccessFragment fragment, final Campaign campaign) {
        // Stored before the sharing section becomes visible, so a share click from that section
        // finds a campaign.
        fragment.campaign = campaign;
        ((TextView) ViewFinder.findView(fragment.getView(), android.R.id.text1))
                .setText(Html.fromHtml(campaign.getConfirmationHtml()));
        // GONE rather than INVISIBLE, so the hidden sharing section takes no layout space.
        final int sharingVisibility = !campaign.isShareable() ? View.GONE : View.VISIBLE;
        ViewFinder.findView(fragment.getView(), R.id.levelup_claim_success_sharing_section)
                .setVisibility(sharingVisibility);
        // Undoes the setContentVisible(false) from onViewCreated.
        fragment.setContentVisible(true);
    }

    /**
     * Adds a {@link FacebookSharingFragment} for the loaded campaign unless one is already
     * added.
     */
    static void shareOnFacebook(final ClaimSuccessFragment fragment) {
        if (fragment.campaign != null) {
            final String shareUrlFacebook = fragment.campaign.getShareUrlFacebook();
            // The tag lookup stops a second click from adding another sharing fragment while one
            // is still added. FacebookSharingFragment removes itself in its onActivityCreated.
            if (shareUrlFacebook != null
                    && fragment.getFragmentManager().findFragmentByTag(FacebookSharingFragment.class.getName()) == null) {
                final FacebookSharingFragment sharingFragment = new FacebookSharingFragment();
                // The new Bundle becomes the sharing fragment's arguments. The Facebook message
                // may be null and is stored as is.
                sharingFragment.putShareArguments(new Bundle(), shareUrlFacebook,
                        fragment.campaign.getMessageForFacebook());
                fragment.getFragmentManager().beginTransaction().add(sharingFragment, FacebookSharingFragment.class.getName()).commit();
            }
        }
    }

    /**
     * Opens a Twitter share of the loaded campaign if it has a Twitter message.
     */
    static void shareOnTwitter(final ClaimSuccessFragment fragment) {
        if (fragment.campaign != null) {
            final String shareUrlTwitter = fragment.campaign.getShareUrlTwitter();
            final String messageForTwitter = fragment.campaign.getMessageForTwitter();
            // Only the message is checked. The Twitter URL is passed on even when it is null.
            if (messageForTwitter != null) {
                ShareIntents.startTwitterShare(fragment.getActivity(), shareUrlTwitter, messageForTwitter);
            }
        }
    }

    /**
     * Put claim object in to the {@link ClaimSuccessFragment} argument {@link Bundle}.
     *
     * @param claim {@link Claim} to pass to {@link ClaimSuccessFragment}
     */
    public final void putClaim(final Bundle bundle, final Claim claim) {
        // The same Bundle object is kept as the arguments, so the claim put into it afterwards is
        // still seen. Call this before the fragment is attached, or onAttach throws.
        super.setArguments(bundle);
        bundle.putParcelable(claimKey, claim);
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Fails at attach time, so onViewCreated can read the claim without a null check on the
        // arguments.
        if (getArguments() == null || !getArguments().containsKey(claimKey)) {
            throw new IllegalArgumentException("claim is required");
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before onViewCreated, which hands it to the overlay image view.
        imageLoader = ImageLoaderFactory.createImageLoader(getActivity());
        // initLoader keeps an existing loader with this id instead of starting a new one, so a
        // configuration change does not reload the campaign.
        getLoaderManager().initLoader(loaderId, null,
                new CampaignLoaderCallbacks(this));
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.levelup_fragment_claim_success, container, false);
    }

    @Override
    public final void onViewCreated(final View rootView, final Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        // Stays hidden until onCampaignLoaded shows it.
        setContentVisible(false);

        final Claim claim = (Claim) getArguments().getParcelable(claimKey);

        final WebImageViewWithOverlay claimImage =
                (WebImageViewWithOverlay) ViewFinder.findView(rootView,
                        R.id.levelup_claim_success_image);

        try {
            // Constructed before the LevelUpRequest below and not kept.
            new CacheInitializer(getActivity(), new AccessTokenCacheRetriever());
            final FragmentActivity activity = getActivity();
            final long campaignId = claim.getCampaignId();
            final String density = DensityUtils.getDensityString(activity);
            final HashMap<String, String> query = new HashMap<>();
            query.put("density", density);
            // A fixed 320 by 212 size, sent together with the screen density string.
            query.put("width", "320");
            query.put("height", "212");
            // The request is used only to build its URL and is not sent here. For campaign id 42,
            // the path is campaigns/42/image with density, width and height as query parameters.
            // The image loader does the fetch.
            final String imageUrl = new LevelUpRequest(activity, HttpMethod.GET, "v14",
                    FormatUtils.format("campaigns/%d/image", Long.valueOf(campaignId)), query,
                    null).getUrl().toString();
            claimImage.overlayImage.setImageUrl(imageUrl, imageLoader);
        } catch (RequestException e) {
            // Without an image URL the image is simply not shown.
        }

        // When the claim has no value, the overlay title and the hint text are both left as the
        // layout defines them.
        final MonetaryValue value = claim.getValue();

        if (value != null) {
            claimImage.setTitle(getString(
                    R.string.levelup_claim_success_overlay_text_format,
                    value.getFormattedCentStrippedAmountWithCurrencySymbol(getActivity())));
        }

        if (value != null) {
            ((TextView) ViewFinder.findView(rootView, android.R.id.text2))
                    .setText(getString(
                            R.string.levelup_claim_success_how_to_hint_text_format,
                            value.getFormattedCentStrippedAmountWithCurrencySymbol(getActivity()),
                            getString(R.string.app_name)));
        }

        // One listener serves all three share buttons.
        final ClaimSuccessShareClickListener clickListener =
                new ClaimSuccessShareClickListener(this);

        ViewFinder.findView(rootView, R.id.levelup_claim_success_email_share)
                .setOnClickListener(clickListener);
        ViewFinder.findView(rootView, R.id.levelup_claim_success_facebook_share)
                .setOnClickListener(clickListener);
        ViewFinder.findView(rootView, R.id.levelup_claim_success_twitter_share)
                .setOnClickListener(clickListener);
    }
}
