/*
 * Part of the stand-in for the app's API server (see ApiStandIn): places — merchants' locations
 * (also the ones order ahead orders from) with their web links and images, the categories they
 * are filed under, a user's credit at a location, and the downgraded access token that the
 * online-ordering page is opened with.
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * Location routes. Lists of locations are paged ({@code page}, from 1, with the seed's
 * {@code page_size} locations a page; a page that has a next one names it in the
 * {@code Link: <url>; rel="next"} header) and, given {@code lat} and {@code lng}, ordered by
 * distance from that point, else by id. A served location names the order-ahead menus it has
 * ({@link OrderAheadRoutes#withMenuUrls}).
 */
final class PlacesRoutes implements ApiStandIn.Module {

    /** The earth's mean radius in metres. */
    private static final double EARTH_RADIUS_METERS = 6_371_000.0;

    /** Size of a location image, in pixels. */
    private static final int IMAGE_WIDTH = 64;
    private static final int IMAGE_HEIGHT = 40;

    private final Map<Long, JsonObject> locations = new TreeMap<>();
    private final Map<Long, JsonArray> webLinks = new HashMap<>();
    private final JsonArray categories = new JsonArray();
    private final Map<Long, Set<Long>> appMerchants = new HashMap<>();
    private final Map<String, JsonObject> downgradedTokens = new HashMap<>();
    private int pageSize;
    private ApiStandIn api;

    @Override
    public void register(final ApiStandIn api, final JsonObject seed) {
        this.api = api;
        final JsonObject places = seed.getAsJsonObject("places");
        pageSize = places.get("page_size").getAsInt();
        for (final JsonElement category : places.getAsJsonArray("categories")) {
            categories.add(ApiStandIn.wrap("category", category));
        }
        for (final JsonElement element : places.getAsJsonArray("locations")) {
            final JsonObject location = element.getAsJsonObject().deepCopy();
            final JsonElement links = location.remove("web_links");
            final long id = location.get("id").getAsLong();
            locations.put(id, location);
            final JsonArray wrapped = new JsonArray();
            if (links != null) {
                for (final JsonElement link : links.getAsJsonArray()) {
                    wrapped.add(ApiStandIn.wrap("web_link", link));
                }
            }
            webLinks.put(id, wrapped);
        }
        for (final JsonElement app : seed.getAsJsonArray("white_label_apps")) {
            final Set<Long> merchants = new HashSet<>();
            for (final JsonElement merchant
                    : app.getAsJsonObject().getAsJsonArray("display_merchant_ids")) {
                merchants.add(merchant.getAsLong());
            }
            appMerchants.put(app.getAsJsonObject().get("id").getAsLong(), merchants);
        }

        api.route("GET", "v15/apps/(\\d+)/locations", this::getAppLocations);
        api.route("GET", "v15/merchants/(\\d+)/locations", this::getMerchantLocations);
        api.route("GET", "v15/locations", call -> page(call, location -> true));
        api.route("GET", "v14/locations/(\\d+)", this::getLocation);
        api.route("GET", "v14/locations/(\\d+)/image", this::getLocationImage);
        api.route("GET", "v15/locations/(\\d+)/web_links", this::getWebLinks);
        api.route("GET", "v15/locations/(\\d+)/credit", this::getCredit);
        api.route("GET", "v14/categories", call -> ApiStandIn.Reply.ok(categories));
        api.route("POST", "v15/access_tokens/downgrades", this::postDowngrade);
    }

    private ApiStandIn.Reply getAppLocations(final ApiStandIn.Call call) {
        final Set<Long> merchants = appMerchants.get(Long.parseLong(call.group(1)));
        if (merchants == null) {
            return ApiStandIn.Reply.error(404, "not_found", "No such app.");
        }
        return page(call, location -> merchants.contains(location.get("merchant_id").getAsLong()));
    }

    private ApiStandIn.Reply getMerchantLocations(final ApiStandIn.Call call) {
        final long merchantId = Long.parseLong(call.group(1));
        return page(call, location -> merchantId == location.get("merchant_id").getAsLong());
    }

    /**
     * Answers one page of the shown locations that pass {@code filter}.
     */
    private synchronized ApiStandIn.Reply page(final ApiStandIn.Call call,
            final Predicate<JsonObject> filter) {
        final int page;
        final double[] origin;
        try {
            page = call.query.containsKey("page") ? Integer.parseInt(call.query.get("page")) : 1;
            origin = origin(call);
        } catch (final NumberFormatException e) {
            return ApiStandIn.Reply.error(422, "invalid", "page, lat and lng must be numbers.");
        }
        if (page < 1) {
            return ApiStandIn.Reply.error(422, "invalid", "page starts at 1.");
        }
        final List<JsonObject> matches = new ArrayList<>();
        for (final JsonObject location : locations.values()) {
            if (location.get("shown").getAsBoolean() && filter.test(location)) {
                matches.add(location);
            }
        }
        if (origin != null) {
            matches.sort(Comparator.comparingDouble(location -> distance(origin, location)));
        }
        final JsonArray body = new JsonArray();
        final int from = (page - 1) * pageSize;
        for (int i = from; i < Math.min(matches.size(), from + pageSize); i++) {
            body.add(ApiStandIn.wrap("location",
                    api.orderAhead.withMenuUrls(call, matches.get(i))));
        }
        if (from + pageSize < matches.size()) {
            call.exchange.getResponseHeaders().add("Link",
                    "<" + pageUrl(call, page + 1) + ">; rel=\"next\"");
        }
        return ApiStandIn.Reply.ok(body);
    }

    /**
     * @return the point given by the {@code lat} and {@code lng} query parameters, or null.
     * @throws NumberFormatException when they are not numbers.
     */
    private static double[] origin(final ApiStandIn.Call call) {
        final String lat = call.query.get("lat");
        final String lng = call.query.get("lng");
        if (lat == null || lng == null) {
            return null;
        }
        return new double[] {Double.parseDouble(lat), Double.parseDouble(lng)};
    }

    /**
     * @return the great-circle distance in metres from the point to the location.
     */
    private static double distance(final double[] origin, final JsonObject location) {
        final double lat1 = Math.toRadians(origin[0]);
        final double lat2 = Math.toRadians(location.get("latitude").getAsDouble());
        final double dLat = lat2 - lat1;
        final double dLng = Math.toRadians(location.get("longitude").getAsDouble() - origin[1]);
        final double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }

    /**
     * @return the absolute URL of the same list with {@code page} set to the given page.
     */
    private static String pageUrl(final ApiStandIn.Call call, final int page) {
        final Map<String, String> query = new LinkedHashMap<>(call.query);
        query.put("page", Integer.toString(page));
        final StringBuilder url = new StringBuilder("http://")
                .append(call.exchange.getRequestHeaders().getFirst("Host"))
                .append(call.exchange.getRequestURI().getRawPath());
        char separator = '?';
        for (final Map.Entry<String, String> parameter : query.entrySet()) {
            url.append(separator)
                    .append(URLEncoder.encode(parameter.getKey(), StandardCharsets.UTF_8))
                    .append('=')
                    .append(URLEncoder.encode(parameter.getValue(), StandardCharsets.UTF_8));
            separator = '&';
        }
        return url.toString();
    }

    /**
     * @return the location with this id, shown or not, or null.
     */
    synchronized JsonObject location(final long id) {
        return locations.get(id);
    }

    private synchronized ApiStandIn.Reply getLocation(final ApiStandIn.Call call) {
        final JsonObject location = locations.get(Long.parseLong(call.group(1)));
        if (location == null) {
            return ApiStandIn.Reply.error(404, "not_found", "No such location.");
        }
        return ApiStandIn.Reply.ok(
                ApiStandIn.wrap("location", api.orderAhead.withMenuUrls(call, location)));
    }

    private synchronized ApiStandIn.Reply getWebLinks(final ApiStandIn.Call call) {
        final JsonArray links = webLinks.get(Long.parseLong(call.group(1)));
        if (links == null) {
            return ApiStandIn.Reply.error(404, "not_found", "No such location.");
        }
        return ApiStandIn.Reply.ok(links);
    }

    /**
     * The signed-in user's credit that can be spent at the location: the user's global credit.
     */
    private synchronized ApiStandIn.Reply getCredit(final ApiStandIn.Call call) {
        final JsonObject user = api.userOf(call);
        if (user == null) {
            return ApiStandIn.Reply.loginRequired();
        }
        if (!locations.containsKey(Long.parseLong(call.group(1)))) {
            return ApiStandIn.Reply.error(404, "not_found", "No such location.");
        }
        final JsonObject credit = new JsonObject();
        credit.add("total_amount", user.get("global_credit_amount"));
        return ApiStandIn.Reply.ok(ApiStandIn.wrap("credit", credit));
    }

    /**
     * A PNG of the location: a band in a colour of its merchant over a lighter ground.
     */
    private synchronized ApiStandIn.Reply getLocationImage(final ApiStandIn.Call call)
            throws IOException {
        final JsonObject location = locations.get(Long.parseLong(call.group(1)));
        if (location == null) {
            return ApiStandIn.Reply.error(404, "not_found", "No such location.");
        }
        final float hue = (location.get("merchant_id").getAsLong() * 0.13f) % 1f;
        final BufferedImage image =
                new BufferedImage(IMAGE_WIDTH, IMAGE_HEIGHT, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < IMAGE_HEIGHT; y++) {
            final boolean band = y >= IMAGE_HEIGHT / 3 && y < 2 * IMAGE_HEIGHT / 3;
            final int rgb = Color.HSBtoRGB(hue, band ? 0.8f : 0.25f, band ? 0.7f : 0.95f);
            for (int x = 0; x < IMAGE_WIDTH; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        final ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return ApiStandIn.Reply.bytes("image/png", png.toByteArray());
    }

    /**
     * Issues a token of the signed-in user that is limited to the permissions asked for.
     */
    private synchronized ApiStandIn.Reply postDowngrade(final ApiStandIn.Call call)
            throws IOException {
        final JsonObject user = api.userOf(call);
        if (user == null) {
            return ApiStandIn.Reply.loginRequired();
        }
        final JsonObject body = call.body();
        final JsonElement request = body == null ? null : body.get("access_token");
        final JsonElement keynames = request == null || !request.isJsonObject() ? null
                : request.getAsJsonObject().get("permission_keynames");
        if (keynames == null || !keynames.isJsonArray() || keynames.getAsJsonArray().isEmpty()) {
            return ApiStandIn.Reply.error(422, "invalid",
                    "access_token.permission_keynames must name at least one permission.");
        }
        final JsonObject downgraded = new JsonObject();
        downgraded.addProperty("token", UUID.randomUUID().toString());
        downgraded.add("user_id", user.get("id"));
        downgraded.add("merchant_id", null);
        downgraded.add("permission_keynames", keynames.deepCopy());
        downgradedTokens.put(downgraded.get("token").getAsString(), downgraded);
        return ApiStandIn.Reply.ok(ApiStandIn.wrap("access_token", downgraded));
    }
}
