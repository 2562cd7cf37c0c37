/*
 * Part of the stand-in for the app's API server (see ApiStandIn): the routes of one area of the
 * API and their in-memory state.
 */
package standin.api;

import com.google.gson.JsonObject;

/**
 * Routes of the API stand-in; none yet.
 */
final class SupportRoutes implements ApiStandIn.Module {

    @Override
    public void register(final ApiStandIn api, final JsonObject seed) {
    }
}
