package com.meldelia.levelup.ui.app;

/**
 * Marks an {@code Application} that handles the analytics of the client library itself, e.g.
 * failures to parse responses. The library only checks for it; it declares no callbacks.
 */
public interface LevelUpAnalyticsHandler {
}
