package com.meldelia.levelup.core.util;

/**
 * Units in which distances are shown to the user.
 */
public enum DistanceUnit {

    /**
     * Statute miles.
     */
    MILE
}
