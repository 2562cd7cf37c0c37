/*
 * Part of the stand-in for the app's API server (see ApiStandIn): order ahead — a merchant's
 * locations with their pickup and delivery menus, the menus themselves, and the user's addresses.
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Order-ahead routes, seeded from the {@code order_ahead} block of the seed data:
 * <ul>
 * <li>{@code GET v15/merchants/<id>/locations[?lat=&lng=][&page=]}: the merchant's locations,
 * nearest first when a position is given, {@link #PAGE_SIZE} a page, the next page named in a
 * {@code Link} header. A location's {@code pickup_menu_url} and {@code delivery_menu_url} point
 * at the menus it has.</li>
 * <li>{@code GET v15/locations/<id>/menus/(pickup|delivery)}: a menu as
 * {@code [{"menu_category": {"name", "items": [...]}}, ...]}.</li>
 * <li>{@code GET v15/user_addresses}: the signed-in user's addresses,
 * {@code [{"user_address": {...}}, ...]}.</li>
 * </ul>
 */
final class OrderAheadRoutes implements ApiStandIn.Module {

    /** Locations a page; small, so that a merchant's few locations span pages. */
    static final int PAGE_SIZE = 2;

    private final List<JsonObject> locations = new ArrayList<>();
    private final Map<String, JsonArray> menus = new HashMap<>();
    private final List<JsonObject> userAddresses = new ArrayList<>();
    private ApiStandIn api;

    @Override
    public void register(final ApiStandIn api, final JsonObject seed) {
        this.api = api;
        final JsonObject data = seed.getAsJsonObject("order_ahead");
        for (final JsonElement location : data.getAsJsonArray("locations")) {
            locations.add(location.getAsJsonObject());
        }
        for (final Map.Entry<String, JsonElement> menu : data.getAsJsonObject("menus").entrySet()) {
            menus.put(menu.getKey(), menu.getValue().getAsJsonArray());
        }
        for (final JsonElement address : data.getAsJsonArray("user_addresses")) {
            userAddresses.add(address.getAsJsonObject());
        }
        api.route("GET", "v15/merchants/(\\d+)/locations", this::getMerchantLocations);
        api.route("GET", "v15/locations/(\\d+)/menus/(pickup|delivery)", this::getMenu);
        api.route("GET", "v15/user_addresses", this::getUserAddresses);
    }

    private synchronized ApiStandIn.Reply getMerchantLocations(final ApiStandIn.Call call) {
        final long merchantId = Long.parseLong(call.group(1));
        final List<JsonObject> found = new ArrayList<>();
        for (final JsonObject location : locations) {
            if (location.get("merchant_id").getAsLong() == merchantId) {
                found.add(location);
            }
        }
        final String lat = call.query.get("lat");
        final String lng = call.query.get("lng");
        if (lat != null && lng != null) {
            final double latitude = Double.parseDouble(lat);
            final double longitude = Double.parseDouble(lng);
            found.sort(Comparator.comparingDouble(location -> distance(location, latitude,
                    longitude)));
        } else {
            found.sort(Comparator.comparingLong(location -> location.get("id").getAsLong()));
        }

        final int page = call.query.containsKey("page") ? Integer.parseInt(call.query.get("page"))
                : 1;
        final int from = Math.min((page - 1) * PAGE_SIZE, found.size());
        final int to = Math.min(from + PAGE_SIZE, found.size());
        final JsonArray body = new JsonArray();
        for (final JsonObject location : found.subList(from, to)) {
            body.add(ApiStandIn.wrap("location", forApp(call, location)));
        }
        if (to < found.size()) {
            final StringBuilder next = new StringBuilder(baseUrl(call))
                    .append("v15/merchants/").append(merchantId).append("/locations?page=")
                    .append(page + 1);
            if (lat != null && lng != null) {
                next.append("&lat=").append(lat).append("&lng=").append(lng);
            }
            call.exchange.getResponseHeaders().add("Link", "<" + next + ">; rel=\"next\"");
        }
        return ApiStandIn.Reply.ok(body);
    }

    private synchronized ApiStandIn.Reply getMenu(final ApiStandIn.Call call) {
        final JsonObject location = findLocation(Long.parseLong(call.group(1)));
        final String menuKey = location == null ? null
                : ApiStandIn.string(location, call.group(2) + "_menu");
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

    private JsonObject findLocation(final long id) {
        for (final JsonObject location : locations) {
            if (location.get("id").getAsLong() == id) {
                return location;
            }
        }
        return null;
    }

    /**
     * @return the location as the app reads it: the menus it has as URLs on this server.
     */
    private static JsonObject forApp(final ApiStandIn.Call call, final JsonObject location) {
        final JsonObject json = location.deepCopy();
        json.remove("pickup_menu");
        json.remove("delivery_menu");
        for (final String kind : new String[] {"pickup", "delivery"}) {
            json.addProperty(kind + "_menu_url", location.has(kind + "_menu")
                    ? baseUrl(call) + "v15/locations/" + location.get("id").getAsLong()
                            + "/menus/" + kind
                    : null);
        }
        return json;
    }

    /**
     * @return the base URL the request was sent to, e.g. {@code http://127.0.0.1:8089/}.
     */
    private static String baseUrl(final ApiStandIn.Call call) {
        return "http://" + call.exchange.getRequestHeaders().getFirst("Host") + "/";
    }

    /**
     * @return the distance in kilometres from the given position to the location.
     */
    private static double distance(final JsonObject location, final double latitude,
            final double longitude) {
        final double lat1 = Math.toRadians(latitude);
        final double lat2 = Math.toRadians(location.get("latitude").getAsDouble());
        final double dLat = lat2 - lat1;
        final double dLng = Math.toRadians(location.get("longitude").getAsDouble() - longitude);
        final double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
