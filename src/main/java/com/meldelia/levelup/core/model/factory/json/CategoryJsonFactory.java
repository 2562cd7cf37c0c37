package com.meldelia.levelup.core.model.factory.json;

import com.meldelia.levelup.core.model.Category;

/**
 * Parses {@link Category categories} from the API's JSON ({@code [{"category": {...}}, ...]}).
 */
public final class CategoryJsonFactory extends GsonModelFactory<Category> {

    /**
     * Creates a factory for models nested under {@code category}.
     */
    public CategoryJsonFactory() {
        // Lists go through fromList, which unwraps category from each array element in turn.
        super("category", Category.class, true);
    }
}
