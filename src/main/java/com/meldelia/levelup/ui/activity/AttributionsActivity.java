package com.meldelia.levelup.ui.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.ViewIds;

/**
 * Shows the open source attributions. {@link AttributionsLoadTask} builds the HTML page in the
 * background; it is loaded into the web view once the activity is resumed.
 * {@link AttributionsWebViewClient} hides the progress view when the page has loaded and opens
 * links in the browser.
 */
public class AttributionsActivity extends NavigationActivity {

    /**
     * Whether the activity is between {@link #onResume()} and {@link #onPause()}.
     */
    /* package */boolean mResumed;

    /**
     * The base64 encoded attribution HTML, kept until it can be loaded; {@code null} before the
     * load task has finished.
     */
    @Nullable
    /* package */String mEncodedAttributionHtml;

    /**
     * Whether the web view has finished loading the attribution HTML.
     */
    /* package */boolean mDidLoadAttributionHtml;

    /**
     * Loads the base64 encoded attribution HTML into the activity's web view.
     *
     * @param activity the activity whose web view shows the page.
     * @param encodedHtml the base64 encoded HTML.
     */
    /* package */
    static void loadData(@NonNull final AttributionsActivity activity,
            @Nullable final String encodedHtml) {
        // The view with this id must be a WebView in the attributions layout, or the cast throws.
        // This must run after setContentView.
        final WebView webView = (WebView) activity.findViewById(ViewIds.levelup_fragment_content);
        // The charset in the MIME type makes the decoded base64 bytes read as UTF-8.
        webView.loadData(encodedHtml, "text/html; charset=utf-8", "base64"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.levelup_activity_attributions);

        final WebView webView = (WebView) findViewById(ViewIds.levelup_fragment_content);
        // The client is set before the load task starts, so it is already in place when the page
        // finishes loading.
        webView.setWebViewClient(new AttributionsWebViewClient(this));

        // The page is rebuilt on every creation; it is not kept in the saved state.
        new AttributionsLoadTask(this).execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set after super, so it is true only while the activity is resumed.
        mResumed = true;

        // HTML that arrived while paused is loaded now, unless the page is already shown.
        if (null != mEncodedAttributionHtml && !mDidLoadAttributionHtml) {
            loadData(this, mEncodedAttributionHtml);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // After this the flag is false, so HTML that arrives during the pause waits in the field
        // until the next resume.
        mResumed = false;
    }
}
