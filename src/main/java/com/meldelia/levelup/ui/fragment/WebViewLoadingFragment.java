/*
 * Shows a web page in a WebView inside a content fragment. The URL comes from the arguments on
 * first creation and from saved state afterwards; it is kept in currentUrl and saved again in
 * onSaveInstanceState. onViewCreated sets JavaScript from the arguments, adjusts mixed content and
 * third-party cookies on Lollipop and later, installs a progress chrome client and a
 * URL-overriding client, then loads currentUrl.
 */
package com.meldelia.levelup.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.core.util.Platform;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.util.ViewFinder;

public final class WebViewLoadingFragment extends AbstractContentFragment {
    static final String internalUrlsPrefixKey = ClassKeyFactory.getKey(WebViewLoadingFragment.class, "internalUrlsPrefix");
    static final String javaScriptEnabledKey = ClassKeyFactory.getKey(WebViewLoadingFragment.class, "isJavaScriptEnabled");
    static final String urlKey = ClassKeyFactory.getKey(WebViewLoadingFragment.class, "mUrl");
    /**
     * A separate state key, so saved state and arguments never share a key for the URL.
     */
    private static final String savedUrlKey = ClassKeyFactory.getStateKey(WebViewLoadingFragment.class, "mUrl");
    String currentUrl;
    /**
     * True between onResume and onPause; the page is shown only to a resumed fragment.
     */
    boolean resumed;

    public final void putUrlArguments(Bundle bundle, String url, String internalUrlsPrefix) {
        super.putContentArguments(bundle);
        bundle.putString(urlKey, url);
        bundle.putString(internalUrlsPrefixKey, internalUrlsPrefix);
        // JavaScript is switched on for every page set up through this method.
        bundle.putBoolean(javaScriptEnabledKey, true);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Saved state takes precedence over the arguments, so a recreated fragment loads the URL
        // saved in its state, not the one first passed in.
        if (bundle != null) {
            this.currentUrl = bundle.getString(savedUrlKey);
        } else if (this.getArguments() != null) {
            this.currentUrl = this.getArguments().getString(urlKey);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(LayoutIds.levelup_fragment_webview_loading, viewGroup, false);
        // setLayerType exists only from Honeycomb on.
        if (Platform.isHoneycombOrLater()) {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        return view;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        WebView webView = (WebView) ViewFinder.findView(view, ViewIds.levelup_fragment_content);
        boolean z = false;
        Bundle arguments = this.getArguments();
        // Without arguments JavaScript stays off.
        if (arguments != null) {
            z = arguments.getBoolean(javaScriptEnabledKey);
        }
        webView.getSettings().setJavaScriptEnabled(z);
        if (Platform.isLollipopOrLater()) {
            // Lollipop and later block mixed content and third-party cookies by default; these two
            // calls relax both for this WebView.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        webView.setWebChromeClient(new ProgressChromeClient(this));
        // The client gets the raw arguments bundle, which may be null here.
        webView.setWebViewClient(new UrlOverrideWebViewClient(this, arguments));
        webView.loadUrl(this.currentUrl);
        // A transparent background lets the fragment layout show behind the page.
        webView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.resumed = true;
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.resumed = false;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString(savedUrlKey, this.currentUrl);
    }
}
