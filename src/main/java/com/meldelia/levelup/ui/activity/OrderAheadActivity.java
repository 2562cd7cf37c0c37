package com.meldelia.levelup.ui.activity;

import android.os.Bundle;
import android.text.format.DateUtils;

import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.util.IdGenerator;

/**
 * The order-ahead screen. On each creation it checks when an item was last added to the cart and
 * empties a cart that has been left for {@link #CART_TIMEOUT_MS} or longer.
 */
public class OrderAheadActivity extends BaseActivity {

    /**
     * How long a cart is kept after the last item was added to it.
     */
    static final long CART_TIMEOUT_MS = DateUtils.HOUR_IN_MILLIS;

    /**
     * The ID of the loader reading the time of the last addition to the cart.
     */
    static final int LOADER_ID_LAST_CART_ADD = IdGenerator.nextId();

    /**
     * Supplies the current time to compare the last addition to the cart with.
     */
    final DateSupplier timeProvider = new CurrentTimeProvider(this);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.levelup_activity_order_ahead);
    }

    @Override
    protected void initLoader() {
        getSupportLoaderManager().initLoader(LOADER_ID_LAST_CART_ADD, null,
                new OrderAheadCallbacks(this));
    }
}
