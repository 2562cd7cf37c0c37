/*
 * Part of the stand-in for the app's API server (see ApiStandIn): order ahead — the menus of a
 * merchant's locations and the user's addresses. The locations are the places module's.
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Order-ahead routes, seeded from the {@code order_ahead} block of the seed data, whose
 * {@code location_menus} gives the menus of the places module's locations (location id to
 * {@code {"pickup": <menu key>, "delivery": <menu key>}}, either may be absent):
 * <ul>
 * <li>{@code GET v15/locations/<id>/menus/(pickup|delivery)}: a menu as
 * {@code [{"menu_category": {"name", "items": [...]}}, ...]}.</li>
 * <li>{@code GET v15/user_addresses}: the signed-in user's addresses,
 * {@code [{"user_address": {...}}, ...]}.</li>
 * </ul>
 * A location as served (by {@link PlacesRoutes}) has {@code pickup_menu_url} and
 * {@code delivery_menu_url} pointing at the menus it has; see {@link #withMenuUrls}.
 */
final class OrderAheadRoutes implements ApiStandIn.Module {

    private final Map<Long, JsonObject> locationMenus = new HashMap<>();
    private final Map<String, JsonArray> menus = new HashMap<>();
    private final List<JsonObject> userAddresses = new ArrayList<>();
    private ApiStandIn api;

    @Override
    public void register(final ApiStandIn api, final JsonObject seed) {
        this.api = api;
        final JsonObject data = seed.getAsJsonObject("order_ahead");
        for (final Map.Entry<String, JsonElement> location
                : data.getAsJsonObject("location_menus").entrySet()) {
            locationMenus.put(Long.parseLong(location.getKey()),
                    location.getValue().getAsJsonObject());
        }
        for (final Map.Entry<String, JsonElement> menu : data.getAsJsonObject("menus").entrySet()) {
            menus.put(menu.getKey(), menu.getValue().getAsJsonArray());
        }
        for (final JsonElement address : data.getAsJsonArray("user_addresses")) {
            userAddresses.add(address.getAsJsonObject());
        }
        api.route("GET", "v15/locations/(\\d+)/menus/(pickup|delivery)", this::getMenu);
        api.route("GET", "v15/user_addresses", this::getUserAddresses);
    }

    /**
     * @return a copy of the location as the app reads it: the menus it has as URLs on this
     *         server, null where it has none.
     */
    JsonObject withMenuUrls(final ApiStandIn.Call call, final JsonObject location) {
        final long id = location.get("id").getAsLong();
        final JsonObject menuKeys = locationMenus.get(id);
        final JsonObject json = location.deepCopy();
        for (final String kind : new String[] {"pickup", "delivery"}) {
            json.addProperty(kind + "_menu_url", menuKeys != null && menuKeys.has(kind)
                    ? "http://" + call.exchange.getRequestHeaders().getFirst("Host")
                            + "/v15/locations/" + id + "/menus/" + kind
                    : null);
        }
        return json;
    }

    private synchronized ApiStandIn.Reply getMenu(final ApiStandIn.Call call) {
        final long locationId = Long.parseLong(call.group(1));
        final JsonObject menuKeys = api.places.location(locationId) == null ? null
                : locationMenus.get(locationId);
        final String menuKey = menuKeys == null ? null
                : ApiStandIn.string(menuKeys, call.group(2));
        if (menuKey == null || !menus.containsKey(menuKey)) {
            return ApiStandIn.Reply.error(404, "not_found", "This location has no such menu.");
        }
        final JsonArray body = new JsonArray();
        for (final JsonElement category : menus.get(menuKey)) {
            body.add(ApiStandIn.wrap("menu_category", category));
        }
        return ApiStandIn.Reply.ok(body);
    }

    private synchronized ApiStandIn.Reply getUserAddresses(final ApiStandIn.Call call) {
        final JsonObject user = api.userOf(call);
        if (user == null) {
            return ApiStandIn.Reply.loginRequired();
        }
        final String email = user.get("email").getAsString();
        final JsonArray body = new JsonArray();
        for (final JsonObject address : userAddresses) {
            if (email.equalsIgnoreCase(ApiStandIn.string(address, "email"))) {
                final JsonObject userAddress = address.deepCopy();
                userAddress.remove("email");
                body.add(ApiStandIn.wrap("user_address", userAddress));
            }
        }
        return ApiStandIn.Reply.ok(body);
    }
}
