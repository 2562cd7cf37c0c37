package com.meldelia.levelup.core.model.factory.json;

import com.meldelia.levelup.core.model.AppConstants;

/**
 * Parses {@link AppConstants} from the JSON of {@code v15/white_label_apps/{id}}
 * ({@code {"white_label_app": {...}}}).
 */
public final class AppConstantsJsonFactory extends GsonModelFactory<AppConstants> {

    /**
     * Creates a factory for models nested under {@code white_label_app}.
     */
    public AppConstantsJsonFactory() {
        // The key is white_label_app, not the class name, matching the endpoint's response shape.
        super("white_label_app", AppConstants.class, true);
    }
}
