package com.meldelia.levelup.ui.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.format.DateUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.meldelia.levelup.core.model.Location;
import com.meldelia.levelup.core.model.orderahead.OrderAheadMenuCategory;
import com.meldelia.levelup.core.model.orderahead.OrderAheadMenuItem;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.ui.IntegerResourceIds;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;
import com.meldelia.levelup.ui.util.IdGenerator;
import com.meldelia.levelup.ui.util.LocationUtils;

import java.util.List;

/**
 * The order-ahead screen. The user picks one of the app's merchant's locations and orders from its
 * pickup menu, or from its delivery menu once a delivery address is picked: the menu shows its
 * categories in tabs, an item opens its detail (options, quantity, special instructions), and the
 * configured item goes into the cart. On each creation it checks when an item was last added to
 * the cart and empties a cart that has been left for {@link #CART_TIMEOUT_MS} or longer.
 */
public class OrderAheadActivity extends BaseActivity {

    /**
     * How long a cart is kept after the last item was added to it.
     */
    static final long CART_TIMEOUT_MS = DateUtils.HOUR_IN_MILLIS;

    /**
     * The preference holding the time, in milliseconds, of the last addition to the cart.
     */
    static final String PREF_LONG_LAST_CART_ADD =
            "com.meldelia.levelup.ui.storage.preference.long_last_order_ahead_cart_add";

    /**
     * The ID of the loader reading the time of the last addition to the cart.
     */
    static final int LOADER_ID_LAST_CART_ADD = IdGenerator.nextId();

    /**
     * The state key of the picked location.
     */
    private static final String KEY_LOCATION =
            ClassKeyFactory.getStateKey(OrderAheadActivity.class, "mLocation");

    /**
     * Supplies the current time to compare the last addition to the cart with.
     */
    final DateSupplier timeProvider = new CurrentTimeProvider(this);

    /**
     * The location the order is for, or null until one is picked.
     */
    @Nullable
    Location location;

    /**
     * On restore, only the location is read back; the fragment manager restores the fragments and
     * back stack.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must come first, because every step's fragment goes into its
        // levelup_activity_content.
        setContentView(LayoutIds.levelup_activity_order_ahead);

        if (null == savedInstanceState) {
            // The order starts with the choice of the merchant's location, nearest first when the
            // device knows where it is.
            getSupportFragmentManager().beginTransaction()
                    .add(ViewIds.levelup_activity_content,
                            OrderAheadActivity$LocationPickerFragmentImpl.newInstance(
                                    getResources().getInteger(
                                            IntegerResourceIds.levelup_locations_list_merchant_id),
                                    LocationUtils.getLastKnownLocation(this)))
                    .commit();
        } else {
            // This is null if no location was picked before the activity was recreated.
            location = savedInstanceState.getParcelable(KEY_LOCATION);
        }
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null location is saved while none is picked.
        outState.putParcelable(KEY_LOCATION, location);
    }

    @Override
    protected void initLoader() {
        // The callbacks read the time of the last addition to the cart. See the class comment for
        // how the cart timeout is applied.
        getSupportLoaderManager().initLoader(LOADER_ID_LAST_CART_ADD, null,
                new OrderAheadCallbacks(this));
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.levelup_order_ahead, menu);
        // The superclass adds its own items to the menu after these.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // Delivery is offered once a location is picked that has a delivery menu.
        menu.findItem(R.id.levelup_order_ahead_delivery).setVisible(
                null != location && null != location.getDeliveryMenuUrl());
        // The superclass can still adjust the menu after delivery's visibility is set.
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The delivery item is visible only when location and its delivery menu URL are both
        // non-null.
        if (R.id.levelup_order_ahead_delivery == item.getItemId()) {
            // The menu is hidden, not replaced, so back shows it again as it was.
            final FragmentManager fragmentManager = getSupportFragmentManager();
            // findFragmentById returns the fragment now showing in the content area, which is the
            // one hidden.
            fragmentManager.beginTransaction()
                    .hide(fragmentManager.findFragmentById(ViewIds.levelup_activity_content))
                    .add(ViewIds.levelup_activity_content,
                            new OrderAheadActivity$DeliveryAddressPickerFragmentImpl())
                    .addToBackStack(null).commit();
            // Returning true stops the selection from going to the superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Orders from the pickup menu of a location.
     *
     * @param pickedLocation the location.
     */
    void onLocationPicked(@NonNull final Location pickedLocation) {
        location = pickedLocation;
        // Rebuilds the options menu so that onPrepareOptionsMenu checks delivery against the new
        // location.
        supportInvalidateOptionsMenu();
        // The pickup menu URL is passed to a parameter marked NonNull.
        loadMenu(pickedLocation.getPickupMenuUrl());
    }

    /**
     * Orders from the delivery menu of the picked location.
     */
    void onDeliveryAddressPicked() {
        // Reached only through the delivery item, so location and its delivery menu URL are set.
        loadMenu(location.getDeliveryMenuUrl());
    }

    /**
     * Requests a menu; {@link #showMenu(List)} shows it once it is loaded.
     *
     * @param menuUrl the URL of the menu.
     */
    private void loadMenu(@NonNull final String menuUrl) {
        // A GET request with no body, authorised with the cached access token.
        final AbstractRequest request = new LevelUpRequest(HttpMethod.GET, Uri.parse(menuUrl), null,
                new AccessTokenCacheRetriever());
        // Once the menu is loaded, the callback hands the categories to showMenu.
        LevelUpWorkerFragment.startRequest(getSupportFragmentManager(), request,
                new OrderAheadActivity$MenuRefreshCallback(request));
    }

    /**
     * Shows a menu in place of whatever the screen showed.
     *
     * @param categories the categories of the menu.
     */
    void showMenu(@NonNull final List<OrderAheadMenuCategory> categories) {
        final OrderAheadActivity$MenuFragmentImpl menu = new OrderAheadActivity$MenuFragmentImpl();
        menu.saveCategories(new Bundle(), categories);

        final FragmentManager fragmentManager = getSupportFragmentManager();
        // Pops every back stack entry, such as the delivery picker or an item detail, so the new
        // menu replaces the root.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // The replace is not added to the back stack, so back from the menu does not return to the
        // location picker.
        fragmentManager.beginTransaction().replace(ViewIds.levelup_activity_content, menu)
                .commit();
    }

    /**
     * Shows the detail of a menu item over the menu.
     *
     * @param item the item.
     */
    void showMenuItem(@NonNull final OrderAheadMenuItem item) {
        final OrderAheadActivity$MenuItemDetailFragmentImpl detail =
                new OrderAheadActivity$MenuItemDetailFragmentImpl();
        // The item goes into the arguments bundle so the detail survives being recreated.
        detail.saveItem(new Bundle(), item);

        // Back, or adding the item to the cart, returns to the menu.
        getSupportFragmentManager().beginTransaction()
                .replace(ViewIds.levelup_activity_content, detail).addToBackStack(null).commit();
    }
}
