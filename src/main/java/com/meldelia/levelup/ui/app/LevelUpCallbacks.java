package com.meldelia.levelup.ui.app;

/**
 * Marks an {@code Application} that wants to hear about events of the library's screens. The
 * screens only check for it; it declares no callbacks.
 */
public interface LevelUpCallbacks {
}
