package com.meldelia.levelup.ui.fragment.dialog;

/**
 * Receives the result of an expiration date dialog. The dialog finds the receiver by the
 * fragment tag it was given and casts that fragment to this interface.
 */
public interface ExpirationDateCallback {

    /**
     * Called when the user chose an expiration date.
     *
     * @param year the expiration year.
     * @param monthOfYear the one-based expiration month.
     */
    void onExpirationDateSet(int year, int monthOfYear);

    /**
     * Called when the expiration date dialog goes away.
     */
    void onExpirationCancelled();
}
