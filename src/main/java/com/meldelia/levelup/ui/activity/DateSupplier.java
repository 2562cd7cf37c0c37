package com.meldelia.levelup.ui.activity;

import java.util.Date;

/**
 * Supplies a {@link Date} from somewhere
 */
interface DateSupplier {
    /**
     * Gets a {@link Date}.
     *
     * @return the date
     */
    Date getDate();
}
