package com.meldelia.levelup.core.model.factory.json;

import com.meldelia.levelup.core.model.UserAddress;

/**
 * Parses {@link UserAddress}es from the API's JSON ({@code [{"user_address": {...}}, ...]}).
 */
public final class UserAddressJsonFactory extends GsonModelFactory<UserAddress> {

    /**
     * Creates a factory for models nested under {@code user_address}.
     */
    public UserAddressJsonFactory() {
        // Each element of the response array is wrapped in this key, as in the class example.
        super("user_address", UserAddress.class, true);
    }
}
