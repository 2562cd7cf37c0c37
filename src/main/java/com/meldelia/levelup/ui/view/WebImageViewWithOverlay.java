package com.meldelia.levelup.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.ViewIds;

/**
 * A Web Image View with Overlay.
 */
public class WebImageViewWithOverlay extends RelativeLayout {

    /**
     * The web image view.
     */
    public WebImageView overlayImage;

    /**
     * Overlay Title.
     */
    private TextView overlayTitle;

    /**
     * Overlay Text1.
     */
    private TextView overlayText1;
    /**
     * Overlay Text2.
     */
    public TextView overlayText2;


    /**
     * Constructs a WebImageViewWithOverlay with the given context.
     *
     * @param context the context
     */
    public WebImageViewWithOverlay(final Context context) {
        super(context);
        initViews(context);
    }

    /**
     *
     * Constructs a WebImageViewWithOverlay with the given context and attributes.
     *
     * @param context the context
     * @param attrs the attributes
     */
    public WebImageViewWithOverlay(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Constructs a WebImageViewWithOverlay with the given context and attributes.
     *
     * @param context the context
     * @param attrs the attributes
     * @param defStyle the default style
     */
    public WebImageViewWithOverlay(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * @return Resource Id of the layout that is inflated.
     */
    protected int getLayoutResourceId() {
        // This is called from the constructor, so an override runs before the subclass's own
        // fields are set.
        return LayoutIds.levelup_web_image_view_with_overlay;
    }
    /**
     * Inflate our layout resource, and capture references to the subviews we expect to have as
     * children. Business logic is handled by the fragment that contains us.
     *
     * @param context the context in which to create the view.
     */
    private void initViews(final Context context) {
        // Inflates into this layout. Subclasses can override getLayoutResourceId, but that layout
        // must still hold all four IDs, or the casts fail or the fields end up null.
        inflate(context, getLayoutResourceId(), this);

        overlayImage = (WebImageView) findViewById(ViewIds.levelup_web_image_view_overlay_image);
        overlayTitle = (TextView) findViewById(ViewIds.levelup_web_image_with_overlay_title);
        overlayText1 = (TextView) findViewById(ViewIds.levelup_web_image_with_overlay_text1);
        overlayText2 = (TextView) findViewById(ViewIds.levelup_web_image_with_overlay_text2);
    }

    /**
     * Loads the image from the given URL into the web image view.
     * @param url the image URL.
     * @param listener the image listener.
     */
    public final void loadImage(final String url, final ImageLoader listener) {
        // Goes through WebImageView's URL check, so a relative URL loads nothing.
        overlayImage.setImageUrl(url, listener);
    }

    /**
     * Hook for subclasses when view for title is set.
     *
     * @param stringResId string resource id.
     */
    public void setOverlayTitle(final int stringResId) {
        setTextAndShow(overlayTitle, getContext().getString(stringResId));
    }
    /**
     * Hook for subclasses when view for text1 is set.
     *
     * @param stringResId string resource id.
     */
    public void setOverlayText1(final int stringResId) {
        setTextAndShow(overlayText1, getContext().getString(stringResId));
    }
    /**
     * Hook for subclasses when view for text2 is set.
     *
     * @param stringResId string resource id.
     */
    public void setOverlayText2(final int stringResId) {
        setTextAndShow(overlayText2, getContext().getString(stringResId));
    }

    /**
     * Sets the text of the title and ensures it is visible.
     *
     * @param text the new title text (may be {@code null}).
     */
    public final void setTitle(final String text) {
        setTextAndShow(overlayTitle, text);
    }

    /**
     * Sets the first level of text and ensures it is visible.
     *
     * @param text the new text (may be {@code null}).
     */
    public final void setText1(final String text) {
        setTextAndShow(overlayText1, text);
    }

    /**
     * Sets the text on the given view and ensures the view is visible.
     *
     * @param textView the view ot set text on.
     * @param text the new text (may be {@code null}).
     */
    public static void setTextAndShow(final TextView textView, final String text) {
        // The view is made visible even when the text is null, which leaves an empty but visible
        // view.
        textView.setVisibility(View.VISIBLE);
        textView.setText(text);
    }

}
