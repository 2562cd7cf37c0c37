package com.meldelia.levelup.ui.fragment.interstitial;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.meldelia.levelup.core.model.Interstitial;
import com.meldelia.levelup.core.model.campaign.Campaign;
import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.core.util.Errors;
import com.meldelia.levelup.core.util.FormatUtils;

/**
 * Picks the fragment that shows an {@link Interstitial}, by its type: a
 * {@link FeedbackInterstitialFragment} for {@link Interstitial#TYPE_FEEDBACK} and a
 * {@link UrlInterstitialFragment} for {@link Interstitial#TYPE_URL} and
 * {@link Interstitial#TYPE_NAVIGATION}. An interstitial of another type, or without the action
 * its type needs, is not supported.
 */
public final class InterstitialFragmentFactory {

    /**
     * Argument key for the interstitial shown by the fragment.
     */
    /* package */static final String ARG_INTERSTITIAL = ClassKeyFactory.getKey(
            InterstitialFragmentFactory.class, "interstitial"); //$NON-NLS-1$

    /**
     * Argument key for the UUID of the order the interstitial belongs to.
     */
    /* package */static final String ARG_ORDER_UUID = ClassKeyFactory.getKey(
            InterstitialFragmentFactory.class, "orderUuid"); //$NON-NLS-1$

    /**
     * @param context the context the interstitial would be shown in.
     * @param interstitial the interstitial.
     * @return true if a fragment can show {@code interstitial}.
     */
    public static boolean isSupported(@SuppressWarnings("unused") @NonNull final Context context,
            @NonNull final Interstitial interstitial) {
        // The context plays no part; support depends only on the type and the action.
        return null != getFragmentClass(interstitial);
    }

    /**
     * Creates the fragment that shows an interstitial.
     *
     * @param context the context the fragment will be shown in.
     * @param interstitial the interstitial, which must be {@link #isSupported supported}.
     * @param orderUuid the UUID of the order the interstitial belongs to.
     * @return a new fragment showing {@code interstitial}.
     * @throws IllegalArgumentException if {@code interstitial} is not supported.
     */
    @NonNull
    public static Fragment createFragment(@NonNull final Context context,
            @NonNull final Interstitial interstitial, @NonNull final String orderUuid) {
        final Class<? extends Fragment> fragmentClass = getFragmentClass(interstitial);

        // Thrown for any interstitial that isSupported rejects, so checking isSupported first
        // avoids it.
        if (null == fragmentClass) {
            throw new IllegalArgumentException(FormatUtils.format(
                    "Unsupported interstitial type %s", interstitial.getType())); //$NON-NLS-1$
        }

        // Claim and share fragments take their action's code and campaign.
        if (ClaimInterstitialFragment.class == fragmentClass) {
            // The cast holds because getFragmentClass picks this class only for a ClaimAction;
            // claim and share fragments never receive orderUuid.
            return ClaimInterstitialFragment.newInstance(
                    ((Interstitial.ClaimAction) interstitial.getAction()).getCode());
        }

        if (ShareInterstitialFragment.class == fragmentClass) {
            // The cast holds because this class is picked only when the action is a Campaign.
            return ShareInterstitialFragment.newInstance((Campaign) interstitial.getAction());
        }

        // Feedback and URL fragments read these keys in onCreate; the URL fragment uses only the
        // interstitial.
        final Bundle args = new Bundle();
        args.putParcelable(ARG_INTERSTITIAL, interstitial);
        args.putString(ARG_ORDER_UUID, orderUuid);

        // Fragment.instantiate needs a public no-argument constructor in the class and sets args
        // as the fragment's arguments.
        return Fragment.instantiate(context, fragmentClass.getName(), args);
    }

    /**
     * @param interstitial the interstitial.
     * @return the class of the fragment showing {@code interstitial}, or null if there is none.
     */
    @Nullable
    private static Class<? extends Fragment> getFragmentClass(
            @NonNull final Interstitial interstitial) {
        final String type = interstitial.getType();
        final Object action = interstitial.getAction();

        // The type and the action must both match; a known type with another kind of action, or a
        // null action, falls through to null. Calling equals on the constant lets a null type fall
        // through as well.
        if (Interstitial.TYPE_FEEDBACK.equals(type)
                && action instanceof Interstitial.FeedbackAction) {
            return FeedbackInterstitialFragment.class;
        }

        if ((Interstitial.TYPE_URL.equals(type) || Interstitial.TYPE_NAVIGATION.equals(type))
                && action instanceof Interstitial.UrlAction) {
            return UrlInterstitialFragment.class;
        }

        if (Interstitial.TYPE_CLAIM.equals(type) && action instanceof Interstitial.ClaimAction) {
            return ClaimInterstitialFragment.class;
        }

        if (Interstitial.TYPE_SHARE.equals(type) && action instanceof Campaign) {
            return ShareInterstitialFragment.class;
        }

        // Null means unsupported: isSupported returns false and createFragment throws.
        return null;
    }

    /**
     * Only static access is allowed.
     */
    private InterstitialFragmentFactory() {
        // Throwing keeps the class from being instantiated, even by reflection.
        throw Errors.unsupported(getClass());
    }
}
