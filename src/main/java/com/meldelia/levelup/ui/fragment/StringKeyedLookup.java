package com.meldelia.levelup.ui.fragment;

import com.meldelia.levelup.core.ui.view.Lookup;
import com.meldelia.levelup.core.ui.view.LookupResult;

/**
 * {@link Lookup} that delegates to a provided {@link Lookup} with the provided key.
 */
final class StringKeyedLookup implements Lookup {

    /**
     * The wrapped {@link Lookup}.
     */
    private final Lookup delegate;

    /**
     * The key to use to delegate.
     */
    private final String key;

    /**
     * @param l the {@link Lookup} to which all calls will be delegated.
     * @param id the key to always use to do the lookup.
     */
    public StringKeyedLookup(final Lookup l, final String id) {
        this.delegate = l;
        this.key = id;
    }

    @Override
    public LookupResult lookup(final String id) {
        // The given id is ignored; every lookup uses the fixed key.
        return delegate.lookup(key);
    }

}
