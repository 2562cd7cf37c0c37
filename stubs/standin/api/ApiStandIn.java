/*
 * Stand-in for the app's API server, which cannot be had here: a small HTTP server on this machine
 * (JDK HttpServer on 127.0.0.1) that answers the requests the app's request classes make, with
 * in-memory state seeded from stubs/standin/api/seed.json. Paths are <version>/<path> under the
 * base URL of the string resource levelup_api_base_url; models are wrapped in their type key;
 * errors are a list of {"error":{"code","message"}}; 401 means log in again, 404 not found.
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The API stand-in. {@link #start(int)} serves on 127.0.0.1; {@link #stop()} ends it.
 */
public final class ApiStandIn {

    /** The port that the base URL resource of the debug build names (Maven property api.port). */
    public static final int DEFAULT_PORT = Integer.getInteger("api.port", 8089);

    /** The seed data file, relative to the project folder. */
    public static final Path SEED = Paths.get("stubs", "standin", "api", "seed.json");

    /** The user fields that a profile update may change. */
    private static final Set<String> PROFILE_FIELDS = new HashSet<>(Arrays.asList(
            "first_name", "last_name", "phone", "born_at", "gender", "custom_attributes",
            "favorite_location_id"));

    private final List<Route> routes = new ArrayList<>();
    private final Set<String> apiKeys = new HashSet<>();
    private final Map<Long, JsonObject> whiteLabelApps = new HashMap<>();
    private final List<JsonObject> gcmDevices = new ArrayList<>();
    private final Map<Long, JsonObject> users = new HashMap<>();
    private final Map<Long, String> passwords = new HashMap<>();
    private final Map<String, Long> accessTokens = new HashMap<>();
    private final List<String> passwordResets = new ArrayList<>();
    private final Map<Long, JsonObject> legacyCampaigns = new HashMap<>();
    private final List<JsonObject> legacyAccounts = new ArrayList<>();
    private final List<JsonObject> legacyClaims = new ArrayList<>();
    private long nextId = 1000;

    /** Paying: payment tokens and methods. */
    final PaymentRoutes payments = new PaymentRoutes();
    /** Locations and categories. */
    final PlacesRoutes places = new PlacesRoutes();
    /** Orders, campaigns, claims and loyalty. */
    final RewardsRoutes rewards = new RewardsRoutes();
    /** Connected apps and their permissions requests, beacon check-ins. */
    final ConnectedAppRoutes connectedApps = new ConnectedAppRoutes();
    /** Order ahead: menus and user addresses. */
    final OrderAheadRoutes orderAhead = new OrderAheadRoutes();
    /** Support tickets. */
    final SupportRoutes support = new SupportRoutes();
    private HttpServer server;

    /**
     * Loads the seed data.
     *
     * @param seed the seed file.
     * @throws IOException when the file cannot be read.
     */
    public ApiStandIn(final Path seed) throws IOException {
        final JsonObject data;
        try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (final JsonElement key : data.getAsJsonArray("api_keys")) {
            apiKeys.add(key.getAsString());
        }
        for (final JsonElement app : data.getAsJsonArray("white_label_apps")) {
            whiteLabelApps.put(app.getAsJsonObject().get("id").getAsLong(), app.getAsJsonObject());
        }
        final JsonObject legacyLoyalty = data.getAsJsonObject("legacy_loyalty");
        for (final JsonElement campaign : legacyLoyalty.getAsJsonArray("campaigns")) {
            legacyCampaigns.put(campaign.getAsJsonObject().get("id").getAsLong(),
                    campaign.getAsJsonObject());
        }
        for (final JsonElement account : legacyLoyalty.getAsJsonArray("accounts")) {
            legacyAccounts.add(account.getAsJsonObject());
        }

        route("GET", "v15/white_label_apps/(\\d+)", this::getWhiteLabelApp);
        route("POST", "v15/gcm_devices", this::postGcmDevice);
        route("POST", "v15/access_tokens", this::postAccessToken);
        route("POST", "v15/users", this::postUser);
        route("GET", "v15/users", this::getUser);
        route("PUT", "v15/users", this::putUser);
        route("GET", "v15/registration", this::getRegistration);
        route("POST", "v15/password_resets", this::postPasswordReset);
        // Linking an old loyalty card (assimilation): only the legacy campaigns are served here,
        // so other campaigns stay with the rewards routes.
        final List<String> legacyIds = new ArrayList<>();
        for (final Long id : legacyCampaigns.keySet()) {
            legacyIds.add(Long.toString(id));
        }
        route("GET", "v14/campaigns/(" + String.join("|", legacyIds) + ")",
                this::getLegacyCampaign);
        route("POST", "v15/loyalties/legacy/(\\d+)/claims", this::postLegacyClaim);

        for (final Module module : new Module[] {
                payments, places, rewards, connectedApps, orderAhead, support}) {
            module.register(this, data);
        }
    }

    /**
     * A group of routes with its own state, seeded from the seed data.
     */
    interface Module {
        /**
         * @param api the stand-in to add routes to.
         * @param seed the seed data.
         */
        void register(ApiStandIn api, JsonObject seed);
    }

    /**
     * Starts serving.
     *
     * @param port the port on 127.0.0.1.
     * @return this.
     * @throws IOException when the port cannot be bound.
     */
    public ApiStandIn start(final int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return this;
    }

    /**
     * Stops serving.
     */
    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * @return the push devices registered so far, each {@code registration_id},
     *         {@code device_identifier} and {@code user_id}.
     */
    public synchronized List<JsonObject> getGcmDevices() {
        return new ArrayList<>(gcmDevices);
    }

    /**
     * Creates an account, as a person signing up would.
     *
     * @param email the e-mail address.
     * @param password the password.
     * @param firstName the first name.
     * @param lastName the last name.
     * @return the user, or null when the e-mail address is taken.
     */
    public synchronized JsonObject createUser(final String email, final String password,
            final String firstName, final String lastName) {
        if (findUser(email) != null) {
            return null;
        }
        final JsonObject user = new JsonObject();
        user.addProperty("id", ++nextId);
        user.addProperty("email", email);
        user.addProperty("first_name", firstName);
        user.addProperty("last_name", lastName);
        user.addProperty("connected_to_facebook", false);
        user.addProperty("debit_card_only", false);
        user.addProperty("merchants_visited_count", 0);
        user.addProperty("order_count", 0);
        user.addProperty("global_credit_amount", 0);
        user.addProperty("total_savings_amount", 0);
        user.add("custom_attributes", new JsonObject());
        users.put(user.get("id").getAsLong(), user);
        passwords.put(user.get("id").getAsLong(), password);
        return user;
    }

    /**
     * Issues an access token, as a log in does.
     *
     * @param email the e-mail address.
     * @param password the password.
     * @return the token, or null when the e-mail address or password is wrong.
     */
    public synchronized String logIn(final String email, final String password) {
        final JsonObject user = findUser(email);
        if (user == null || !passwords.get(user.get("id").getAsLong()).equals(password)) {
            return null;
        }
        final String token = java.util.UUID.randomUUID().toString();
        accessTokens.put(token, user.get("id").getAsLong());
        return token;
    }

    /**
     * @param email an e-mail address.
     * @return whether a password reset was asked for it.
     */
    public synchronized boolean hasPasswordReset(final String email) {
        return passwordResets.contains(email);
    }

    /**
     * @param call a request.
     * @return the signed-in user of its access token, or null.
     */
    synchronized JsonObject userOf(final Call call) {
        final String header = call.exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("token ")) {
            return null;
        }
        final Long id = accessTokens.get(header.substring("token ".length()));
        return id == null ? null : users.get(id);
    }

    /**
     * @return a new id for a stored object.
     */
    synchronized long newId() {
        return ++nextId;
    }

    /**
     * @param key an API key.
     * @return whether the app may use it.
     */
    boolean isApiKey(final JsonElement key) {
        return key != null && key.isJsonPrimitive() && apiKeys.contains(key.getAsString());
    }

    private JsonObject findUser(final String email) {
        for (final JsonObject user : users.values()) {
            if (user.get("email").getAsString().equalsIgnoreCase(email)) {
                return user;
            }
        }
        return null;
    }

    private synchronized Reply postAccessToken(final Call call) throws IOException {
        final JsonObject body = call.body();
        if (body == null || !isApiKey(body.get("api_key")) || !body.has("access_token")) {
            return Reply.error(422, "invalid", "An access_token and a valid api_key are required.");
        }
        final JsonObject request = body.getAsJsonObject("access_token");
        final String email = string(request, "username");
        final String token = logIn(email, string(request, "password"));
        if (token == null) {
            // Not 401: the app takes that as an expired session and logs out.
            return Reply.error(422, "invalid_credentials", "The e-mail or password is wrong.");
        }
        final JsonObject accessToken = new JsonObject();
        accessToken.addProperty("token", token);
        accessToken.add("user_id", findUser(email).get("id"));
        accessToken.add("merchant_id", null);
        return Reply.ok(wrap("access_token", accessToken));
    }

    private synchronized Reply postUser(final Call call) throws IOException {
        final JsonObject body = call.body();
        if (body == null || !isApiKey(body.get("api_key")) || !body.has("user")) {
            return Reply.error(422, "invalid", "A user and a valid api_key are required.");
        }
        final JsonObject request = body.getAsJsonObject("user");
        final String email = string(request, "email");
        final String password = string(request, "password");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Reply.error(422, "invalid_email", "The e-mail address is not valid.");
        }
        if (password == null || password.length() < 6) {
            return Reply.error(422, "invalid_password", "The password is too short.");
        }
        final JsonObject user = createUser(email, password, string(request, "first_name"),
                string(request, "last_name"));
        if (user == null) {
            return Reply.error(422, "email_taken", "That e-mail address is taken.");
        }
        return new Reply(201, wrap("user", user));
    }

    private Reply getUser(final Call call) {
        final JsonObject user = userOf(call);
        return user == null ? Reply.loginRequired() : Reply.ok(wrap("user", user));
    }

    private synchronized Reply putUser(final Call call) throws IOException {
        final JsonObject user = userOf(call);
        if (user == null) {
            return Reply.loginRequired();
        }
        final JsonObject body = call.body();
        if (body == null || !body.has("user")) {
            return Reply.error(422, "invalid", "A user is required.");
        }
        // Only what the profile edits; credit, savings and counts are the server's.
        for (final Map.Entry<String, JsonElement> field : body.getAsJsonObject("user").entrySet()) {
            if (PROFILE_FIELDS.contains(field.getKey())) {
                user.add(field.getKey(), field.getValue());
            }
        }
        return Reply.ok(wrap("user", user));
    }

    private synchronized Reply getRegistration(final Call call) {
        if (!apiKeys.contains(call.query.get("api_key"))) {
            return Reply.error(401, "invalid_api_key", "The API key is not valid.");
        }
        final String email = call.query.get("email");
        if (email == null || findUser(email) == null) {
            return Reply.error(404, "not_found", "No account uses that e-mail address.");
        }
        final JsonObject app = whiteLabelApps.values().iterator().next();
        final JsonObject registration = new JsonObject();
        registration.add("app_name", app.get("name"));
        registration.add("description", app.get("description"));
        return Reply.ok(wrap("registration", registration));
    }

    private synchronized Reply postPasswordReset(final Call call) throws IOException {
        final JsonObject body = call.body();
        final String email = body == null || !body.has("password_reset") ? null
                : string(body.getAsJsonObject("password_reset"), "email");
        if (email == null || findUser(email) == null) {
            return Reply.error(404, "not_found", "No account uses that e-mail address.");
        }
        passwordResets.add(email);
        return new Reply(201, new JsonObject());
    }

    private Reply getLegacyCampaign(final Call call) {
        if (userOf(call) == null) {
            return Reply.loginRequired();
        }
        return Reply.ok(wrap("campaign", legacyCampaigns.get(Long.parseLong(call.group(1)))));
    }

    private synchronized Reply postLegacyClaim(final Call call) throws IOException {
        final JsonObject user = userOf(call);
        if (user == null) {
            return Reply.loginRequired();
        }
        final long campaignId = Long.parseLong(call.group(1));
        final JsonObject body = call.body();
        final String legacyId = body == null || !body.has("legacy_loyalty") ? null
                : string(body.getAsJsonObject("legacy_loyalty"), "legacy_id");
        if (!legacyCampaigns.containsKey(campaignId) || legacyId == null) {
            return Reply.error(404, "not_found", "No such loyalty program.");
        }
        JsonObject account = null;
        for (final JsonObject candidate : legacyAccounts) {
            if (candidate.get("campaign_id").getAsLong() == campaignId
                    && string(candidate, "legacy_id").equalsIgnoreCase(legacyId.trim())) {
                account = candidate;
            }
        }
        if (account == null) {
            return Reply.error(404, "not_found", "No loyalty card has that number.");
        }
        for (final JsonObject claim : legacyClaims) {
            if (claim.get("campaign_id").getAsLong() == campaignId
                    && string(claim, "code").equals(string(account, "legacy_id"))) {
                return Reply.error(422, "already_claimed", "That loyalty card is already linked.");
            }
        }
        final JsonObject claim = new JsonObject();
        claim.addProperty("id", newId());
        claim.addProperty("campaign_id", campaignId);
        claim.add("code", account.get("legacy_id"));
        claim.add("value_amount", account.get("value_amount"));
        claim.add("value_remaining_amount", account.get("value_amount"));
        claim.add("user_id", user.get("id"));
        legacyClaims.add(claim);
        final JsonObject reply = claim.deepCopy();
        reply.remove("user_id");
        return new Reply(201, wrap("claim", reply));
    }

    static String string(final JsonObject object, final String name) {
        final JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private Reply getWhiteLabelApp(final Call call) {
        if (!apiKeys.contains(call.query.get("api_key"))) {
            return Reply.error(401, "invalid_api_key", "The API key is not valid.");
        }
        final JsonObject app = whiteLabelApps.get(Long.parseLong(call.group(1)));
        if (app == null) {
            return Reply.error(404, "not_found", "No such app.");
        }
        return Reply.ok(wrap("white_label_app", app));
    }

    private synchronized Reply postGcmDevice(final Call call) throws IOException {
        final JsonObject body = call.body();
        if (body == null || !body.has("gcm_device") || !isApiKey(body.get("api_key"))) {
            return Reply.error(422, "invalid", "A gcm_device and a valid api_key are required.");
        }
        final JsonObject device = body.getAsJsonObject("gcm_device").deepCopy();
        if (!device.has("registration_id")) {
            return Reply.error(422, "invalid", "registration_id is required.");
        }
        final JsonObject user = userOf(call);
        device.add("user_id", user == null ? null : user.get("id"));
        gcmDevices.removeIf(d -> d.get("registration_id").equals(device.get("registration_id")));
        gcmDevices.add(device);
        return new Reply(201, wrap("gcm_device", device));
    }

    /**
     * Adds a route.
     *
     * @param method the HTTP method.
     * @param path the path pattern below the base URL, e.g. {@code v15/orders/([^/]+)}.
     * @param handler its handler.
     */
    void route(final String method, final String path, final Handler handler) {
        routes.add(new Route(method, Pattern.compile("/" + path), handler));
    }

    private void handle(final HttpExchange exchange) throws IOException {
        Reply reply = Reply.error(404, "not_found", "No such resource.");
        for (final Route route : routes) {
            final Matcher matcher = route.path.matcher(exchange.getRequestURI().getPath());
            if (matcher.matches()) {
                if (route.method.equals(exchange.getRequestMethod())) {
                    reply = route.handler.handle(new Call(exchange, matcher));
                    break;
                }
                reply = Reply.error(405, "method_not_allowed", "Method not allowed.");
            }
        }
        final byte[] bytes = reply.bytes != null ? reply.bytes : reply.body == null ? new byte[0]
                : reply.body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type",
                reply.bytes != null ? reply.contentType : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static JsonObject wrap(final String key, final JsonElement value) {
        final JsonObject wrapper = new JsonObject();
        wrapper.add(key, value);
        return wrapper;
    }

    /** A request handler. */
    interface Handler {
        Reply handle(Call call) throws IOException;
    }

    /** A method and path pattern with its handler. */
    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(final String method, final Pattern path, final Handler handler) {
            this.method = method;
            this.path = path;
            this.handler = handler;
        }
    }

    /** One request: its path groups, query and body. */
    static final class Call {
        final HttpExchange exchange;
        final Matcher matcher;
        final Map<String, String> query = new HashMap<>();

        Call(final HttpExchange exchange, final Matcher matcher) {
            this.exchange = exchange;
            this.matcher = matcher;
            final String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (final String pair : raw.split("&")) {
                    final int eq = pair.indexOf('=');
                    final String name = eq < 0 ? pair : pair.substring(0, eq);
                    final String value = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                            URLDecoder.decode(value, StandardCharsets.UTF_8));
                }
            }
        }

        String group(final int index) {
            return matcher.group(index);
        }

        JsonObject body() throws IOException {
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(bytes);
            }
            final String text = bytes.toString(StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) {
                return null;
            }
            final JsonElement element = JsonParser.parseString(text);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        }
    }

    /** A status and a JSON body, or other content such as an image. */
    static final class Reply {
        final int status;
        final JsonElement body;
        final byte[] bytes;
        final String contentType;

        Reply(final int status, final JsonElement body) {
            this(status, body, null, null);
        }

        private Reply(final int status, final JsonElement body, final byte[] bytes,
                final String contentType) {
            this.status = status;
            this.body = body;
            this.bytes = bytes;
            this.contentType = contentType;
        }

        static Reply bytes(final String contentType, final byte[] bytes) {
            return new Reply(200, null, bytes, contentType);
        }

        static Reply ok(final JsonElement body) {
            return new Reply(200, body);
        }

        static Reply loginRequired() {
            return error(401, "login_required", "Please log in.");
        }

        static Reply error(final int status, final String code, final String message) {
            final JsonObject error = new JsonObject();
            error.addProperty("code", code);
            error.addProperty("message", message);
            final JsonArray errors = new JsonArray();
            errors.add(wrap("error", error));
            return new Reply(status, errors);
        }
    }
}
