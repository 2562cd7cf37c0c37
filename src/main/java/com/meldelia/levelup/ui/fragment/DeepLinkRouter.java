package com.meldelia.levelup.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Dispatches deep links to the handlers registered for their host.
 * <p>
 * For absolute URIs the host of the URI is used; for relative URIs the first
 * path segment is treated as the host.
 */
/* package */final class DeepLinkRouter {

    /**
     * The context to use to fetch host names.
     */
    private final Context mContext;

    /**
     * The handlers for different hosts.
     */
    private final HashMap<String, DeepLinkUriHandler> mHandlers = new HashMap<String, DeepLinkUriHandler>();

    /**
     * @param applicationContext the context to use to resolve built in URL
     *            hosts.
     */
    /* package */DeepLinkRouter(final Context applicationContext) {
        mContext = applicationContext;
    }

    /**
     * Registers a handler for a given host.
     * 
     * @param hostId the string id to which to bind the handler
     * @param handler the {@code Uri} handler
     */
    public final void registerHandler(final int hostId,
            final DeepLinkUriHandler handler) {
        final String host = this.mContext.getString(hostId).toLowerCase(Locale.US);

        if (mHandlers.containsKey(host)) {
            throw new IllegalArgumentException("Handler already registered for this host.");
        }

        mHandlers.put(host, handler);
    }

    /**
     * Dispatches an intent that points to a URL. Assumes that the URL refers to
     * the mobile client.
     * 
     * @param intent the deep link intent to dispatch
     * @return whether or not the URL was successfully dispatched
     */
    public final boolean dispatch(final Intent intent) {
        final String host;
        final Uri deepLink = intent.getData();
        if (deepLink != null) {
            host = extractHost(deepLink);
        } else {
            host = null;
        }

        boolean dispatched = false;

        if (null != host) {

            final DeepLinkUriHandler handler = mHandlers.get(host);

            if (null != handler) {
                final Uri data = intent.getData();

                try {
                    // data is non-null here because a host was extracted from it.
                    handler.handle((null == data) ? Uri.EMPTY : data, intent);
                    dispatched = true;
                } catch (final DeepLinkException e) {
                    dispatched = false;
                }
            }
        }

        return dispatched;
    }

    /**
     * Extracts the lower-case host name from the URL.
     * 
     * @param uri the URL to extract from
     * @return the host name or null if there was none
     */
    /* package */static String extractHost(final Uri uri) {
        final String host;
        if (uri.isRelative()) {
            final List<String> segments = uri.getPathSegments();
            if (!segments.isEmpty()) {
                host = segments.get(0);
            } else {
                host = null;
            }
        } else {
            host = uri.getHost();
        }

        final String lowerCaseHost;
        if (null != host) {
            // Locale.US keeps lower-casing stable; under some locales, such as Turkish, "I" would
            // not map to "i".
            lowerCaseHost = host.toLowerCase(Locale.US);
        } else {
            lowerCaseHost = null;
        }
        return lowerCaseHost;
    }

}
