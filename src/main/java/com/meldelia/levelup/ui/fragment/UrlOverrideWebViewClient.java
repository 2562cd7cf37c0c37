package com.meldelia.levelup.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * {@link WebViewClient} which intercepts URL loads and optionally allows internal URL loads that match the prefix
 * provided in the arguments of {@link #fragment}.
 */
final class UrlOverrideWebViewClient extends WebViewClient {

    /**
     * Fragment arguments we're attached to.
     */
    final Bundle arguments;

    /**
     * Fragment we're attached to.
     */
    final WebViewLoadingFragment fragment;

    /**
     * Where to allow internal navigation.
     */
    private final String internalUrlsPrefix;

    /**
     * @param f the {@link WebViewLoadingFragment} who owns the WebView we're handling.
     * @param fragmentArguments our arguments bundle.
     */
    /* package */UrlOverrideWebViewClient(final WebViewLoadingFragment f, final Bundle fragmentArguments) {
        this.fragment = f;
        this.arguments = fragmentArguments;
        // A null bundle or missing key leaves the prefix null, which sends every URL outside the
        // WebView.
        internalUrlsPrefix =
                null != arguments ? arguments.getString(WebViewLoadingFragment.internalUrlsPrefixKey) : null;
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        boolean overrideUrlLoading = true;

        // Only URLs starting with the prefix load in place; returning false lets this WebView
        // handle them.
        if ((null != internalUrlsPrefix) && (null != url) && (url.startsWith(internalUrlsPrefix))) {
            // Internal URL: hide the content and load it in this WebView.
            fragment.setContentVisible(false);
            fragment.currentUrl = url;
            view.loadUrl(url);
            overrideUrlLoading = false;
        } else {
            // Any other URL, including null, goes to an external viewer via an ACTION_VIEW intent.
            final Intent urlClick = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                // Either failure is swallowed; the URL is still reported as handled so the WebView
                // does not load it.
                fragment.startActivity(urlClick);
            } catch (final ActivityNotFoundException e) {
                // No activity can handle the URL.
            } catch (final SecurityException e) {
                // Not allowed to open the URL.
            }

            overrideUrlLoading = true;
        }

        return overrideUrlLoading;
    }
}
