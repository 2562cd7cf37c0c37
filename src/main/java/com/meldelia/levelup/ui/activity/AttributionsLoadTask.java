/*
 * Builds the attributions page off the main thread and hands it to an AttributionsActivity.
 * doInBackground joins three raw HTML resources inside a body element, fills the Google Play
 * services placeholder with that library's license text (linkified) or a fallback string, and
 * Base64-encodes the UTF-8 bytes. onPostExecute runs on the main thread and either loads the
 * result straight away or parks it in the activity's mEncodedAttributionHtml field. The activity
 * is held only weakly, so a task that outlives its activity drops its result.
 */
package com.meldelia.levelup.ui.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.util.Linkify;
import android.util.Base64;

import com.meldelia.levelup.ui.RawIds;
import com.meldelia.levelup.ui.StringIds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;

/**
 * Asynchronously populates the {@link AttributionsActivity}'s {@link android.webkit.WebView}.
 */
final class AttributionsLoadTask extends AsyncTask<Void, Void, String> {

    /**
     * The activity.
     */
    private final WeakReference<AttributionsActivity> mActivityRef;

    /**
     * The context.
     */
    final Context mAppContext;

    /**
     * Constructor.
     *
     * @param activity the activity which owns the web view
     */
    public AttributionsLoadTask(@NonNull final AttributionsActivity activity) {
        // Weak so that a running task does not keep a destroyed activity from being collected;
        // get() may then return null in onPostExecute.
        mActivityRef = new WeakReference<>(activity);
        // The application context is kept for the background work, which reads resources and
        // strings without touching the activity.
        mAppContext = activity.getApplicationContext();
    }

    @Override
    protected String doInBackground(@NonNull final Void... params) {
        // Output order is fixed: the two general attribution resources, then the Play services
        // section, all wrapped in one body element.
        final StringBuilder sb = new StringBuilder();
        sb.append("<body>");
        appendRawResourceLines(mAppContext, RawIds.attributions, sb);
        appendRawResourceLines(mAppContext, RawIds.additional_attributions, sb);

        final Context appContext = mAppContext;
        // Read into its own builder, not sb, because its placeholder has to be replaced before it
        // is appended.
        final StringBuilder gpsAttr = appendRawResourceLines(appContext,
                RawIds.attributions_google_play_services, new StringBuilder());

        String googlePlay =
                com.google.android.gms.common.GooglePlayServicesUtil.getOpenSourceSoftwareLicenseInfo(appContext);
        // A null license string falls back to a localized "unavailable" message, which is inserted
        // as is.
        if (googlePlay == null) {
            googlePlay = appContext.getString(StringIds.google_play_services_unavailable);
        } else {
            // Turn paragraph breaks into HTML line breaks.
            googlePlay = googlePlay.replace("\n\n", "<br/><br/>");

            // Link web URLs.
            final Spanned span = Html.fromHtml(googlePlay);
            // Html.fromHtml turns the <br/> tags into newlines and toString() drops any other
            // markup. Linkify then adds URL spans, and Html.toHtml writes the text back with
            // anchor tags and line breaks. For example, "a\n\nb" becomes "a<br/><br/>b" before
            // this step.
            final SpannableString ss;
            ss = new SpannableString(span.toString());
            Linkify.addLinks(ss, Linkify.WEB_URLS);
            googlePlay = Html.toHtml(ss);
        }

        final String gpsAttrStr = gpsAttr.toString();
        // Every occurrence of the literal "<%= google_play_services %>" marker in the Play
        // services resource is replaced with the text built above.
        sb.append(gpsAttrStr.replace("<%= google_play_services %>", googlePlay));

        sb.append("</body>");

        // Encoding as UTF-8 then Base64 keeps non-ASCII license text intact when it is passed on
        // as a plain string. Base64.DEFAULT also inserts line breaks into the output.
        return Base64.encodeToString(sb.toString().getBytes(Charset.forName("UTF-8")),
                Base64.DEFAULT);
    }

    @Override
    protected void onPostExecute(@Nullable final String encodedHtml) {
        // A null referent means the activity has already been collected, so the HTML is discarded.
        final AttributionsActivity activity = mActivityRef.get();
        if (null == activity) {
            return;
        }

        // A resumed activity loads the page now; otherwise the encoded HTML is stored on the
        // activity instead of being loaded.
        if (activity.mResumed) {
            AttributionsActivity.loadData(activity, encodedHtml);

        } else {
            activity.mEncodedAttributionHtml = encodedHtml;
        }
    }

    /**
     * Reads all lines of raw resource.
     *
     * @param context     the API context
     * @param id          the R.raw.* id
     * @param inStringBuf the string buffer to append to
     * @return the string builder passed in.
     */
    @NonNull
    private static StringBuilder appendRawResourceLines(
            @NonNull final Context context,
            @SuppressWarnings("SameParameterValue") @RawRes final int id,
            @NonNull final StringBuilder inStringBuf) {

        // Both references start null so the finally block closes only what was actually opened.
        InputStream inStream = null;
        BufferedReader reader = null;
        try {
            inStream = context.getResources().openRawResource(id);
            reader = new BufferedReader(new InputStreamReader(inStream));

            String line;
            // readLine strips line terminators, so consecutive lines are appended with nothing
            // between them.
            while ((line = reader.readLine()) != null) {
                inStringBuf.append(line);
            }
        } catch (final IOException e) {
        } finally {
            try {
                if (inStream != null) {
                    inStream.close();
                }
                if (reader != null) {
                    reader.close();
                }
            } catch (final IOException e) { }
        }

        // Returning the same builder lets a caller read into a fresh builder and use the result
        // inline.
        return inStringBuf;
    }

}
