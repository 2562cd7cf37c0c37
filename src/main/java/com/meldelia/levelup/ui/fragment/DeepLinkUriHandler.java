package com.meldelia.levelup.ui.fragment;

import android.content.Intent;
import android.net.Uri;

/* package */interface DeepLinkUriHandler {

    /**
     * Handles a deep link {@code Uri}.
     * 
     * @param uri the deep link {@code Uri} to be handled
     * @param intent the original intent
     * @throws DeepLinkException if the link could not be followed
     */
    void handle(Uri uri, Intent intent) throws DeepLinkException;
}
