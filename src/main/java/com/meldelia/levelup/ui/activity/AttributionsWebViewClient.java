/*
 * Keeps the attributions WebView's page inside the app but sends every link it follows to an
 * outside activity. When a page finishes it hides the activity's progress view and sets
 * mDidLoadAttributionHtml on the activity.
 */
package com.meldelia.levelup.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class AttributionsWebViewClient extends WebViewClient {

    /**
     * The activity.
     */
    final AttributionsActivity mActivity;

    /**
     * Constructor.
     *
     * @param activity the activity which will show the new webpage
     */
    AttributionsWebViewClient(@NonNull final AttributionsActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onPageFinished(@Nullable final WebView view, @Nullable final String url) {
        // Looks up the view by the framework id android.R.id.progress on each call.
        mActivity.findViewById(android.R.id.progress).setVisibility(View.GONE);
        mActivity.mDidLoadAttributionHtml = true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(@NonNull final WebView view, @NonNull final String
            url) {
        // Each URL is handed to ACTION_VIEW, and returning true stops the WebView from navigating
        // itself, so the attributions page stays shown.
        mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return true;
    }
}
