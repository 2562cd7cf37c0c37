package com.meldelia.levelup.ui.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A {@link WebChromeClient} which listens for the progress and then toggles the visibility of the WebView.
 */
final class ProgressChromeClient extends WebChromeClient {

    /**
     * Fragment we're attached to.
     */
    final WebViewLoadingFragment fragment;

    /**
     * @param wvf the {@link WebViewLoadingFragment} who owns this.
     */
    /* package */ProgressChromeClient(final WebViewLoadingFragment wvf) {
        this.fragment = wvf;
    }

    @Override
    public void onProgressChanged(final WebView view, final int newProgress) {
        // Content is shown only once loading reaches 100 and the fragment is resumed, so partial
        // pages stay hidden.
        if (100 == newProgress && fragment.resumed) {
            fragment.setContentVisible(true);
        }
    }
}
