/*
 * Part of the stand-in for the app's API server (see ApiStandIn): connected apps — other apps that
 * ask, through this app, for permissions on the user's account and get an access token of their own
 * once the user accepts — and beacon check-ins.
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Connected-app and beacon routes. A connected app is known by its own API key; a permissions
 * request it makes for a user stays pending until the user accepts it (the app gets an access
 * token) or rejects it; an answered request cannot be answered again (409).
 */
public final class ConnectedAppRoutes implements ApiStandIn.Module {

    private final Map<Long, JsonObject> apps = new HashMap<>();
    private final Map<String, JsonObject> permissions = new LinkedHashMap<>();
    private final Map<Long, JsonObject> permissionsRequests = new LinkedHashMap<>();
    private final Map<Long, Long> requestUsers = new HashMap<>();
    private final List<JsonObject> beaconCheckins = new ArrayList<>();
    private String acceptText;
    private String rejectText;
    private ApiStandIn api;

    @Override
    public void register(final ApiStandIn api, final JsonObject seed) {
        this.api = api;
        final JsonObject data = seed.getAsJsonObject("connected_apps");
        for (final JsonElement app : data.getAsJsonArray("apps")) {
            apps.put(app.getAsJsonObject().get("id").getAsLong(), app.getAsJsonObject());
        }
        for (final JsonElement permission : data.getAsJsonArray("permissions")) {
            permissions.put(ApiStandIn.string(permission.getAsJsonObject(), "keyname"),
                    permission.getAsJsonObject());
        }
        acceptText = ApiStandIn.string(data, "accept_text");
        rejectText = ApiStandIn.string(data, "reject_text");

        api.route("GET", "v15/apps/(\\d+)", this::getApp);
        api.route("POST", "v15/permissions_requests", this::postPermissionsRequest);
        api.route("GET", "v15/permissions_requests", this::getPermissionsRequests);
        api.route("PUT", "v15/permissions_requests/(\\d+)", this::putPermissionsRequest);
        api.route("POST", "v15/beacon_checkins", this::postBeaconCheckin);
    }

    /**
     * Makes a pending permissions request for a user, as a connected app does.
     *
     * @param api the running stand-in.
     * @param userId the user asked.
     * @param appApiKey the API key of the connected app asking.
     * @param keynames the key names of the permissions asked for.
     * @return the request, or null when the API key or a key name is unknown.
     */
    public static JsonObject requestPermissions(final ApiStandIn api, final long userId,
            final String appApiKey, final String... keynames) {
        final JsonArray array = new JsonArray();
        for (final String keyname : keynames) {
            array.add(keyname);
        }
        return api.connectedApps.createRequest(userId, appApiKey, array);
    }

    /**
     * @param api the running stand-in.
     * @return the beacon check-ins so far, each {@code user_id}, {@code major_id},
     *         {@code minor_id} and {@code device_identifier}.
     */
    public static List<JsonObject> getBeaconCheckins(final ApiStandIn api) {
        synchronized (api.connectedApps) {
            return new ArrayList<>(api.connectedApps.beaconCheckins);
        }
    }

    private synchronized JsonObject createRequest(final long userId, final String appApiKey,
            final JsonArray keynames) {
        JsonObject app = null;
        for (final JsonObject candidate : apps.values()) {
            if (ApiStandIn.string(candidate, "api_key").equals(appApiKey)) {
                app = candidate;
            }
        }
        if (app == null || keynames.size() == 0) {
            return null;
        }
        final JsonArray asked = new JsonArray();
        for (final JsonElement keyname : keynames) {
            final JsonObject permission = keyname.isJsonPrimitive()
                    ? permissions.get(keyname.getAsString()) : null;
            if (permission == null) {
                return null;
            }
            asked.add(permission);
        }
        final JsonObject request = new JsonObject();
        request.addProperty("id", api.newId());
        request.add("app_id", app.get("id"));
        request.add("description", app.get("purpose"));
        request.add("permissions", asked);
        request.addProperty("accept_text", acceptText);
        request.addProperty("reject_text", rejectText);
        request.addProperty("state", "pending");
        request.add("token", null);
        permissionsRequests.put(request.get("id").getAsLong(), request);
        requestUsers.put(request.get("id").getAsLong(), userId);
        return request;
    }

    private synchronized ApiStandIn.Reply getApp(final ApiStandIn.Call call) {
        final JsonObject app = apps.get(Long.parseLong(call.group(1)));
        if (app == null) {
            return ApiStandIn.Reply.error(404, "not_found", "No such app.");
        }
        final JsonObject shown = new JsonObject();
        for (final String field : new String[] {"id", "name", "description", "image_url"}) {
            shown.add(field, app.get(field));
        }
        return ApiStandIn.Reply.ok(ApiStandIn.wrap("app", shown));
    }

    private synchronized ApiStandIn.Reply postPermissionsRequest(final ApiStandIn.Call call)
            throws IOException {
        final JsonObject user = api.userOf(call);
        if (user == null) {
            return ApiStandIn.Reply.loginRequired();
        }
        final JsonObject body = call.body();
        final JsonObject asked = body == null || !body.has("permissions_request") ? null
                : body.getAsJsonObject("permissions_request");
        final JsonElement keynames = asked == null ? null : asked.get("permission_keynames");
        final String appApiKey = asked == null ? null : ApiStandIn.string(asked, "api_key");
        final JsonObject request = keynames == null || !keynames.isJsonArray() || appApiKey == null
                ? null
                : createRequest(user.get("id").getAsLong(), appApiKey, keynames.getAsJsonArray());
        if (request == null) {
            return ApiStandIn.Reply.error(422, "invalid_permissions_request",
                    "A connected app's api_key and known permission_keynames are required.");
        }
        return new ApiStandIn.Reply(201, ApiStandIn.wrap("permissions_request", request));
    }

    private synchronized ApiStandIn.Reply getPermissionsRequests(final ApiStandIn.Call call) {
        final JsonObject user = api.userOf(call);
        if (user == null) {
            return ApiStandIn.Reply.loginRequired();
        }
        final JsonArray pending = new JsonArray();
        for (final JsonObject request : permissionsRequests.values()) {
            if (requestUsers.get(request.get("id").getAsLong()) == user.get("id").getAsLong()
                    && "pending".equals(ApiStandIn.string(request, "state"))) {
                pending.add(ApiStandIn.wrap("permissions_request", request));
            }
        }
        return ApiStandIn.Reply.ok(pending);
    }

    private synchronized ApiStandIn.Reply putPermissionsRequest(final ApiStandIn.Call call)
            throws IOException {
        final JsonObject user = api.userOf(call);
        if (user == null) {
            return ApiStandIn.Reply.loginRequired();
        }
        final long id = Long.parseLong(call.group(1));
        final JsonObject request = permissionsRequests.get(id);
        if (request == null || requestUsers.get(id) != user.get("id").getAsLong()) {
            return ApiStandIn.Reply.error(404, "not_found", "No such permissions request.");
        }
        final JsonObject body = call.body();
        final String state = body == null || !body.has("permissions_request") ? null
                : ApiStandIn.string(body.getAsJsonObject("permissions_request"), "state");
        if (!"accepted".equals(state) && !"rejected".equals(state)) {
            return ApiStandIn.Reply.error(422, "invalid_state",
                    "The state must be accepted or rejected.");
        }
        if (!"pending".equals(ApiStandIn.string(request, "state"))) {
            return ApiStandIn.Reply.error(409, "conflict",
                    "This permissions request was already answered.");
        }
        request.addProperty("state", state);
        if ("accepted".equals(state)) {
            request.addProperty("token", UUID.randomUUID().toString());
        }
        return ApiStandIn.Reply.ok(ApiStandIn.wrap("permissions_request", request));
    }

    private synchronized ApiStandIn.Reply postBeaconCheckin(final ApiStandIn.Call call)
            throws IOException {
        final JsonObject user = api.userOf(call);
        if (user == null) {
            return ApiStandIn.Reply.loginRequired();
        }
        final JsonObject body = call.body();
        final JsonObject beacon = body == null || !body.has("beacon") ? null
                : body.getAsJsonObject("beacon");
        if (beacon == null || !api.isApiKey(body.get("api_key"))
                || ApiStandIn.string(beacon, "major_id") == null
                || ApiStandIn.string(beacon, "minor_id") == null) {
            return ApiStandIn.Reply.error(422, "invalid",
                    "A beacon with major_id and minor_id and a valid api_key are required.");
        }
        final JsonObject checkin = new JsonObject();
        checkin.addProperty("id", api.newId());
        checkin.add("user_id", user.get("id"));
        checkin.add("major_id", beacon.get("major_id"));
        checkin.add("minor_id", beacon.get("minor_id"));
        checkin.add("device_identifier", body.get("device_identifier"));
        beaconCheckins.add(checkin);
        return new ApiStandIn.Reply(201, ApiStandIn.wrap("beacon_checkin", checkin));
    }
}
