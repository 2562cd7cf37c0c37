package com.meldelia.levelup.ui.fragment;

/**
 * Indicates that a deep link couldn't be successfully followed.
 */
/* package */final class DeepLinkException extends Exception {

    /**
     * @param detailMessage description of what happened
     */
    public DeepLinkException(final String detailMessage) {
        super(detailMessage);
    }
}
