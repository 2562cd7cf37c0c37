package com.meldelia.levelup.ui.request.evurl;

/**
 * Marks the point where a fragment sets up the request to a carrier's verification URL (the
 * "ev URL"); the fragment builds the request itself, so this holds nothing.
 */
public final class EvUrlRequestSetup {
}
