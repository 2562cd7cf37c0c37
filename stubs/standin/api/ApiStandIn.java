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

    /** The port that the base URL resource of the debug build names. */
    public static final int DEFAULT_PORT = 8089;

    /** The seed data file, relative to the project folder. */
    public static final Path SEED = Paths.get("stubs", "standin", "api", "seed.json");

    private final List<Route> routes = new ArrayList<>();
    private final Set<String> apiKeys = new HashSet<>();
    private final Map<Long, JsonObject> whiteLabelApps = new HashMap<>();
    private final List<JsonObject> gcmDevices = new ArrayList<>();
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

        route("GET", "v15/white_label_apps/(\\d+)", this::getWhiteLabelApp);
        route("POST", "v15/gcm_devices", this::postGcmDevice);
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
        if (body == null || !body.has("gcm_device") || !body.has("api_key")
                || !apiKeys.contains(body.get("api_key").getAsString())) {
            return Reply.error(422, "invalid", "A gcm_device and a valid api_key are required.");
        }
        final JsonObject device = body.getAsJsonObject("gcm_device").deepCopy();
        if (!device.has("registration_id")) {
            return Reply.error(422, "invalid", "registration_id is required.");
        }
        gcmDevices.removeIf(d -> d.get("registration_id").equals(device.get("registration_id")));
        gcmDevices.add(device);
        return new Reply(201, wrap("gcm_device", device));
    }

    private void route(final String method, final String path, final Handler handler) {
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
        final byte[] bytes = reply.body == null ? new byte[0]
                : reply.body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject wrap(final String key, final JsonElement value) {
        final JsonObject wrapper = new JsonObject();
        wrapper.add(key, value);
        return wrapper;
    }

    /** A request handler. */
    private interface Handler {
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
    private static final class Call {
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

    /** A status and a JSON body. */
    private static final class Reply {
        final int status;
        final JsonElement body;

        Reply(final int status, final JsonElement body) {
            this.status = status;
            this.body = body;
        }

        static Reply ok(final JsonElement body) {
            return new Reply(200, body);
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
