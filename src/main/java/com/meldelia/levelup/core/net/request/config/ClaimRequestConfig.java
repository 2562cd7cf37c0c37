package com.meldelia.levelup.core.net.request.config;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.request.factory.RequestConfig;
import com.meldelia.levelup.core.util.FormatUtils;

/**
 * Builds the request that claims a campaign by its code.
 */
public final class ClaimRequestConfig extends RequestConfig {

    /**
     * @param context the context the request is built with.
     * @param accessTokenRetriever the source of the user's access token.
     */
    public ClaimRequestConfig(@NonNull final Context context,
            @Nullable final AccessTokenRetriever accessTokenRetriever) {
        // The claim belongs to the user, so the retriever is what ties it to an account.
        super(context, accessTokenRetriever);
    }

    /**
     * Builds {@code POST v15/codes/<code>/claims} without a body, answered with
     * {@code {"claim": {...}}}. The scanned text is either the code itself or a URL whose last
     * path segment is the code, e.g. {@code <scheme>://campaign/<code>}.
     *
     * @param scanData the scanned text or deep-link URL.
     * @return the request.
     */
    @NonNull
    public AbstractRequest createClaimRequest(@NonNull final String scanData) {
        // Trimming first keeps stray whitespace from a scanner out of both the scheme check and
        // the code.
        final String text = scanData.trim();
        final Uri uri = Uri.parse(text);
        final String code;

        // Both checks are needed: a bare code has no scheme, and a URL such as <scheme>://campaign
        // has no path segment; either way the whole trimmed text is the code.
        if (null != uri.getScheme() && null != uri.getLastPathSegment()) {
            code = uri.getLastPathSegment();
        } else {
            code = text;
        }

        // Uri.encode escapes the code, so a slash or space in it stays inside one path segment.
        return new LevelUpRequest(context, HttpMethod.POST, "v15",
                FormatUtils.format("codes/%s/claims", Uri.encode(code)), null, null,
                accessTokenRetriever);
    }
}
