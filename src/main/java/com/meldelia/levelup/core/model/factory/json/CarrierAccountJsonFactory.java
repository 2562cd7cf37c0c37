package com.meldelia.levelup.core.model.factory.json;

import com.meldelia.levelup.core.model.CarrierAccount;

/**
 * Parses {@link CarrierAccount}s from the API's JSON ({@code {"carrier_account": {...}}}).
 */
public final class CarrierAccountJsonFactory extends GsonModelFactory<CarrierAccount> {

    /**
     * Creates a factory for models nested under {@code carrier_account}.
     */
    public CarrierAccountJsonFactory() {
        // Wrapped: a bare carrier account object fails, as carrier_account must be the top key.
        super("carrier_account", CarrierAccount.class, true);
    }
}
