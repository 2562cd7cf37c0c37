package com.meldelia.levelup.ui.location;

import android.support.annotation.NonNull;

import com.android.volley.Response;
import com.meldelia.levelup.ui.model.ProximateLocation;

import org.json.JSONObject;

/**
 * Receives the credit a user has at a location. It also tags the pending credit request, so the
 * request can be cancelled when the row shows another location.
 */
public abstract class CreditClaim implements Response.Listener<JSONObject> {

    /**
     * The location whose credit is requested; changes when a recycled row shows another one.
     */
    @NonNull
    public ProximateLocation proximateLocation;

    /**
     * @param proximateLocation the location whose credit is requested.
     */
    protected CreditClaim(@NonNull final ProximateLocation proximateLocation) {
        // The field is not final, so a recycled row can point the same listener, and with it the
        // same request tag, at its new location.
        this.proximateLocation = proximateLocation;
    }
}
