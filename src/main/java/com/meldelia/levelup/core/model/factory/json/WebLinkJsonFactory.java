package com.meldelia.levelup.core.model.factory.json;

import com.meldelia.levelup.core.model.WebLink;

/**
 * Parses {@link WebLink}s from the API's JSON ({@code [{"web_link": {...}}, ...]}).
 */
public final class WebLinkJsonFactory extends GsonModelFactory<WebLink> {

    /**
     * Creates a factory for models nested under {@code web_link}.
     */
    public WebLinkJsonFactory() {
        // Each element of the response array is wrapped in this key, as in the class example.
        super("web_link", WebLink.class, true);
    }
}
