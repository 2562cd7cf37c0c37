package com.meldelia.levelup.ui.view;

/**
 * An object that can be reset to a base state.
 */
public interface Resettable {
    /**
     * Reset this object.
     */
    void reset();
}
