/*
 * Part of the stand-in for the app's API server (see ApiStandIn): support tickets, which users
 * send from the app's contact support screen.
 */
package standin.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Support tickets: a signed-in user writes to support on one of the seed's ticket categories;
 * each user's tickets are kept in the order they came in.
 */
final class SupportRoutes implements ApiStandIn.Module {

    private final Set<String> categories = new HashSet<>();
    private final Map<Long, List<JsonObject>> tickets = new HashMap<>();
    private ApiStandIn api;

    @Override
    public void register(final ApiStandIn api, final JsonObject seed) {
        this.api = api;
        for (final JsonElement category
                : seed.getAsJsonObject("support").getAsJsonArray("ticket_categories")) {
            categories.add(category.getAsString());
        }
        api.route("POST", "v15/tickets", this::postTicket);
    }

    private synchronized ApiStandIn.Reply postTicket(final ApiStandIn.Call call)
            throws IOException {
        final JsonObject user = api.userOf(call);
        if (user == null) {
            return ApiStandIn.Reply.loginRequired();
        }
        final JsonObject body = call.body();
        if (body == null || !body.has("ticket") || !body.get("ticket").isJsonObject()) {
            return ApiStandIn.Reply.error(422, "invalid", "A ticket is required.");
        }
        final JsonObject request = body.getAsJsonObject("ticket");
        final String category = ApiStandIn.string(request, "category");
        final String text = ApiStandIn.string(request, "body");
        if (category == null || !categories.contains(category)) {
            return ApiStandIn.Reply.error(422, "invalid_category", "Choose a topic.");
        }
        if (text == null || text.trim().isEmpty()) {
            return ApiStandIn.Reply.error(422, "blank_body", "Please write your message.");
        }
        final JsonObject ticket = new JsonObject();
        ticket.addProperty("id", api.newId());
        ticket.add("user_id", user.get("id"));
        ticket.addProperty("category", category);
        ticket.addProperty("body", text.trim());
        tickets.computeIfAbsent(user.get("id").getAsLong(), id -> new ArrayList<>()).add(ticket);
        return new ApiStandIn.Reply(201, ApiStandIn.wrap("ticket", ticket));
    }
}
