/*
 * Part of the stand-in for the app's API server (see ApiStandIn): rewards and purchases — the
 * orders a merchant's point of sale records from a user's payment code, the loyalty and credit
 * they earn, campaigns and their claims by code, referral codes, status levels, and the
 * interstitials and feedback that follow a purchase.
 */
package standin.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Rewards routes. The merchant of the seed runs a spend-based loyalty program: every
 * {@code spend_amount} spent earns {@code earn_amount} of credit, which pays for later purchases
 * first. Claimed campaigns add their value to the credit. A referral campaign gives each user an
 * own code that friends claim.
 */
final class RewardsRoutes implements ApiStandIn.Module {

    private final Map<Long, JsonObject> campaigns = new HashMap<>();
    private final Map<String, Long> campaignCodes = new HashMap<>();
    private final Map<Long, String> referralCodes = new HashMap<>();
    private final Map<String, Long> referrers = new HashMap<>();
    private final Map<Long, List<JsonObject>> claims = new HashMap<>();
    private final Map<Long, List<JsonObject>> orders = new HashMap<>();
    private final Map<String, Long> orderOwners = new HashMap<>();
    private final Map<String, JsonObject> feedback = new HashMap<>();
    private final Map<Long, Long> loyaltyCredit = new HashMap<>();
    private JsonObject merchant;
    private JsonObject location;
    private JsonArray interstitials;
    private String shareUrlFormat;
    private int pageSize;
    private ApiStandIn api;

    @Override
    public void register(final ApiStandIn api, final JsonObject seed) {
        this.api = api;
        final JsonObject data = seed.getAsJsonObject("rewards");
        merchant = data.getAsJsonObject("merchant");
        location = merchant.getAsJsonObject("location");
        interstitials = merchant.getAsJsonArray("interstitials");
        shareUrlFormat = data.get("share_url_format").getAsString();
        pageSize = data.get("page_size").getAsInt();
        for (final JsonElement element : data.getAsJsonArray("campaigns")) {
            final JsonObject campaign = element.getAsJsonObject();
            campaigns.put(campaign.get("id").getAsLong(), campaign);
            if (campaign.has("code")) {
                campaignCodes.put(campaign.get("code").getAsString().toUpperCase(),
                        campaign.get("id").getAsLong());
            }
        }

        api.route("GET", "v15/loyalties/merchants/(\\d+)", this::getLoyalty);
        api.route("GET", "v14/campaigns/(\\d+)", this::getCampaign);
        api.route("GET", "v15/campaigns/(\\d+)", this::getCampaignV15);
        api.route("GET", "v15/campaigns/(\\d+)/raw_spend_based_status_v1", this::getSpendStatus);
        api.route("GET", "v15/campaigns/(\\d+)/raw_spend_based_loyalty_v1", this::getSpendLoyalty);
        api.route("POST", "v15/codes/([^/]+)/claims", this::postClaim);
        api.route("GET", "v15/orders", this::getOrders);
        api.route("GET", "v15/orders/([^/]+)", this::getOrder);
        api.route("GET", "v15/orders/([^/]+)/interstitial", this::getInterstitial);
        api.route("POST", "v15/orders/([^/]+)/feedback", this::postFeedback);
    }

    /**
     * The merchant's point of sale reads a payment code and charges the user it belongs to: the
     * spend plus the tip the code carries, paid first from the user's credit. The order earns
     * loyalty credit and shows in the user's history.
     *
     * @param qrCode the text of the QR code the app shows: the payment token data, six hex
     *        digits of colour, the tip type ({@code 0} percent, {@code 1} US cents) and the tip.
     * @param spendAmount the amount spent before tip, in US cents.
     * @return the order, or null when the code is not a current payment token.
     */
    synchronized JsonObject purchase(final String qrCode, final long spendAmount) {
        final int data = PaymentRoutes.TOKEN_DATA_LENGTH;
        if (!qrCode.matches(".{" + data + "}[0-9A-Fa-f]{6}[01][0-9]+")) {
            return null;
        }
        final Long userId = api.payments.userOfPaymentData(qrCode.substring(0, data));
        if (userId == null) {
            return null;
        }
        final char tipType = qrCode.charAt(data + 6);
        final long tipValue = Long.parseLong(qrCode.substring(data + 7));
        final long tip = tipType == '0' ? Math.round(spendAmount * tipValue / 100.0) : tipValue;
        final long total = spendAmount + tip;

        final long applied = Math.min(credit(userId), total);
        useCredit(userId, applied);
        final long threshold = merchant.get("spend_amount").getAsLong();
        final long before = spentBy(userId);
        final long earned = ((before + spendAmount) / threshold - before / threshold)
                * merchant.get("earn_amount").getAsLong();
        loyaltyCredit.merge(userId, earned, Long::sum);

        final String now = Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
        final JsonObject order = new JsonObject();
        order.addProperty("uuid", UUID.randomUUID().toString().replace("-", ""));
        order.addProperty("created_at", now);
        order.addProperty("transacted_at", now);
        order.add("merchant_id", merchant.get("id"));
        order.add("merchant_name", merchant.get("name"));
        order.add("location_id", location.get("id"));
        order.add("location_name", location.get("name"));
        order.add("location_street_address", location.get("street_address"));
        order.add("location_extended_address", location.get("extended_address"));
        order.add("location_locality", location.get("locality"));
        order.add("location_region", location.get("region"));
        order.add("location_postal_code", location.get("postal_code"));
        order.addProperty("spend_amount", spendAmount);
        order.addProperty("tip_amount", tip);
        order.addProperty("total_amount", total);
        order.addProperty("credit_applied_amount", applied);
        order.addProperty("balance_amount", total - applied);
        order.addProperty("credit_earned_amount", earned);
        order.addProperty("contribution_amount", 0);
        order.add("contribution_target_name", null);
        order.addProperty("bundle_closed_at", now);
        order.add("bundle_descriptor", merchant.get("name"));
        order.add("refunded_at", null);
        orders.computeIfAbsent(userId, id -> new ArrayList<>()).add(0, order);
        orderOwners.put(order.get("uuid").getAsString(), userId);
        return order;
    }

    private long spentBy(final long userId) {
        long spent = 0;
        for (final JsonObject order : orders.getOrDefault(userId, List.of())) {
            spent += order.get("spend_amount").getAsLong();
        }
        return spent;
    }

    private long credit(final long userId) {
        long credit = loyaltyCredit.getOrDefault(userId, 0L);
        for (final JsonObject claim : claims.getOrDefault(userId, List.of())) {
            credit += claim.get("value_remaining_amount").getAsLong();
        }
        return credit;
    }

    /** Uses credit from claims first, oldest first, then from loyalty. */
    private void useCredit(final long userId, final long amount) {
        long left = amount;
        for (final JsonObject claim : claims.getOrDefault(userId, List.of())) {
            final long remaining = claim.get("value_remaining_amount").getAsLong();
            final long used = Math.min(remaining, left);
            claim.addProperty("value_remaining_amount", remaining - used);
            left -= used;
        }
        loyaltyCredit.merge(userId, -left, Long::sum);
    }

    private synchronized ApiStandIn.Reply getLoyalty(final ApiStandIn.Call call) {
        final JsonObject user = api.userOf(call);
        if (user == null) {
            return ApiStandIn.Reply.loginRequired();
        }
        final long merchantId = Long.parseLong(call.group(1));
        if (merchant.get("id").getAsLong() != merchantId) {
            // Other merchants run no loyalty program here.
            final JsonObject none = new JsonObject();
            none.addProperty("loyalty_enabled", false);
            none.addProperty("merchant_id", merchantId);
            none.addProperty("orders_count", 0);
            none.addProperty("progress_percentage", 0);
            return ApiStandIn.Reply.ok(ApiStandIn.wrap("loyalty", none));
        }
        final long userId = user.get("id").getAsLong();
        final long threshold = merchant.get("spend_amount").getAsLong();
        final long spent = spentBy(userId);
        long saved = 0;
        for (final JsonObject order : orders.getOrDefault(userId, List.of())) {
            saved += order.get("credit_applied_amount").getAsLong();
        }
        final JsonObject loyalty = new JsonObject();
        loyalty.addProperty("loyalty_enabled", true);
        loyalty.add("merchant_id", merchant.get("id"));
        loyalty.addProperty("orders_count", orders.getOrDefault(userId, List.of()).size());
        loyalty.addProperty("progress_percentage", spent % threshold * 100 / threshold);
        loyalty.add("merchant_earn_amount", merchant.get("earn_amount"));
        loyalty.add("merchant_spend_amount", merchant.get("spend_amount"));
        loyalty.addProperty("potential_credit_amount", credit(userId));
        loyalty.addProperty("savings_amount", saved);
        loyalty.addProperty("spend_remaining_amount", threshold - spent % threshold);
        loyalty.addProperty("total_volume_amount", spent);
        return ApiStandIn.Reply.ok(ApiStandIn.wrap("loyalty", loyalty));
    }

    /** The campaign as the user sees it: a referral campaign carries the user's own code. */
    private JsonObject campaignFor(final JsonObject seeded, final long userId) {
        final JsonObject campaign = new JsonObject();
        for (final String field : new String[] {"id", "name", "type", "value_amount",
                "offer_html", "confirmation_html", "shareable", "applies_to_all_merchants",
                "sponsor", "message_for_email_subject", "message_for_email_body",
                "message_for_facebook", "message_for_twitter"}) {
            campaign.add(field, seeded.get(field));
        }
        final String code;
        if (seeded.has("referral") && seeded.get("referral").getAsBoolean()) {
            code = referralCodes.computeIfAbsent(userId, id -> {
                final String made = "REF" + Long.toString(api.newId(), 36).toUpperCase();
                referrers.put(made, id);
                return made;
            });
        } else {
            code = ApiStandIn.string(seeded, "code");
        }
        final String url = code == null ? null : String.format(shareUrlFormat, code);
        // The messages name the link where they say {url}.
        for (final String field : new String[] {"message_for_email_body",
                "message_for_facebook", "message_for_twitter"}) {
            final String message = ApiStandIn.string(seeded, field);
            if (message != null && url != null) {
                campaign.addProperty(field, message.replace("{url}", url));
            }
        }
        campaign.addProperty("share_url_email", url);
        campaign.addProperty("share_url_facebook", url);
        campaign.addProperty("share_url_twitter", url);
        return campaign;
    }

    private synchronized ApiStandIn.Reply getCampaign(final ApiStandIn.Call call) {
        final JsonObject user = api.userOf(call);
        if (user == null) {
            return ApiStandIn.Reply.loginRequired();
        }
        final JsonObject seeded = campaigns.get(Long.parseLong(call.group(1)));
        if (seeded == null) {
            return ApiStandIn.Reply.error(404, "not_found", "No such campaign.");
        }
        return ApiStandIn.Reply.ok(ApiStandIn.wrap("campaign",
                campaignFor(seeded, user.get("id").getAsLong())));
    }

    private synchronized ApiStandIn.Reply getCampaignV15(final ApiStandIn.Call call) {
        final JsonObject user = api.userOf(call);
        if (user == null) {
            return ApiStandIn.Reply.loginRequired();
        }
        final JsonObject seeded = campaigns.get(Long.parseLong(call.group(1)));
        if (seeded == null) {
            return ApiStandIn.Reply.error(404, "not_found", "No such campaign.");
        }
        final JsonObject campaign = campaignFor(seeded, user.get("id").getAsLong());
        campaign.add("campaign_type", campaign.remove("type"));
        campaign.add("steps", null);
        return ApiStandIn.Reply.ok(ApiStandIn.wrap("campaign", campaign));
    }

    /** Status levels: the goals reached by the spend at the merchant within the period. */
    private synchronized ApiStandIn.Reply getSpendStatus(final ApiStandIn.Call call) {
        final JsonObject user = api.userOf(call);
        if (user == null) {
            return ApiStandIn.Reply.loginRequired();
        }
        final JsonObject seeded = campaigns.get(Long.parseLong(call.group(1)));
        if (seeded == null || !seeded.has("spend_based_status")) {
            return ApiStandIn.Reply.error(404, "not_found",
                    "That campaign has no spend-based status.");
        }
        final JsonObject program = seeded.getAsJsonObject("spend_based_status");
        final long period = program.get("progress_period_in_days").getAsLong();
        final long duration = program.get("accomplishment_duration_in_days").getAsLong();
        final Instant since = Instant.now().minus(period, ChronoUnit.DAYS);
        long progress = 0;
        Instant last = null;
        for (final JsonObject order : orders.getOrDefault(user.get("id").getAsLong(), List.of())) {
            final Instant at = Instant.parse(order.get("created_at").getAsString());
            if (at.isAfter(since)) {
                progress += order.get("spend_amount").getAsLong();
                last = last == null || at.isAfter(last) ? at : last;
            }
        }
        final JsonArray goals = new JsonArray();
        JsonObject baseline = null;
        for (final JsonElement element : program.getAsJsonArray("goals")) {
            final JsonObject goal = element.getAsJsonObject().deepCopy();
            final boolean accomplished = progress >= goal.get("required_spend_amount").getAsLong();
            goal.addProperty("accomplished", accomplished);
            goal.addProperty("accomplishment_expires_at", accomplished && last != null
                    ? last.plus(duration, ChronoUnit.DAYS).toString() : null);
            if (goal.get("required_spend_amount").getAsLong() == 0) {
                baseline = goal;
            } else {
                goals.add(goal);
            }
        }
        final JsonObject status = new JsonObject();
        status.addProperty("accomplishment_duration_in_days", duration);
        status.addProperty("progress_period_in_days", period);
        status.addProperty("progress_amount", progress);
        status.add("baseline_goal", baseline);
        status.add("spend_based_goals", goals);
        return ApiStandIn.Reply.ok(ApiStandIn.wrap("campaign", status));
    }

    /** Spend-based loyalty: the spend towards the next reward, which every required spend earns. */
    private synchronized ApiStandIn.Reply getSpendLoyalty(final ApiStandIn.Call call) {
        final JsonObject user = api.userOf(call);
        if (user == null) {
            return ApiStandIn.Reply.loginRequired();
        }
        final JsonObject seeded = campaigns.get(Long.parseLong(call.group(1)));
        if (seeded == null || !seeded.has("spend_based_loyalty")) {
            return ApiStandIn.Reply.error(404, "not_found",
                    "That campaign has no spend-based loyalty.");
        }
        final JsonObject program = seeded.getAsJsonObject("spend_based_loyalty");
        final long required = program.get("required_spend_amount").getAsLong();
        final JsonObject loyalty = new JsonObject();
        loyalty.add("earn_amount", program.get("earn_amount"));
        loyalty.addProperty("progress_amount", spentBy(user.get("id").getAsLong()) % required);
        loyalty.addProperty("required_spend_amount", required);
        return ApiStandIn.Reply.ok(ApiStandIn.wrap("campaign", loyalty));
    }

    /**
     * Claims a campaign by its code: a campaign's own code or a user's referral code. Each user
     * claims a campaign once, and not with their own referral code.
     */
    private synchronized ApiStandIn.Reply postClaim(final ApiStandIn.Call call) {
        final JsonObject user = api.userOf(call);
        if (user == null) {
            return ApiStandIn.Reply.loginRequired();
        }
        final long userId = user.get("id").getAsLong();
        final String code = call.group(1).toUpperCase();
        final Long referrer = referrers.get(code);
        final Long campaignId;
        if (referrer != null) {
            campaignId = findReferralCampaign();
        } else {
            campaignId = campaignCodes.get(code);
        }
        if (campaignId == null) {
            return ApiStandIn.Reply.error(404, "not_found", "That code is not a campaign.");
        }
        if (referrer != null && referrer == userId) {
            return ApiStandIn.Reply.error(422, "own_referral_code",
                    "You cannot claim your own referral code.");
        }
        final List<JsonObject> own = claims.computeIfAbsent(userId, id -> new ArrayList<>());
        for (final JsonObject claim : own) {
            if (claim.get("campaign_id").getAsLong() == campaignId) {
                return ApiStandIn.Reply.error(422, "already_claimed",
                        "You have already claimed this campaign.");
            }
        }
        final JsonObject claim = new JsonObject();
        claim.addProperty("id", api.newId());
        claim.addProperty("campaign_id", campaignId);
        claim.addProperty("code", code);
        claim.add("value_amount", campaigns.get(campaignId).get("value_amount"));
        claim.add("value_remaining_amount", campaigns.get(campaignId).get("value_amount"));
        own.add(claim);
        return ApiStandIn.Reply.ok(ApiStandIn.wrap("claim", claim));
    }

    private Long findReferralCampaign() {
        for (final JsonObject campaign : campaigns.values()) {
            if (campaign.has("referral") && campaign.get("referral").getAsBoolean()) {
                return campaign.get("id").getAsLong();
            }
        }
        return null;
    }

    /** The user's orders, newest first, {@code page_size} a page; a Link header names the next. */
    private synchronized ApiStandIn.Reply getOrders(final ApiStandIn.Call call) {
        final JsonObject user = api.userOf(call);
        if (user == null) {
            return ApiStandIn.Reply.loginRequired();
        }
        final List<JsonObject> own = orders.getOrDefault(user.get("id").getAsLong(), List.of());
        final int page = call.query.containsKey("page") ? Integer.parseInt(call.query.get("page")) : 1;
        final int from = Math.min((page - 1) * pageSize, own.size());
        final int to = Math.min(from + pageSize, own.size());
        final JsonArray list = new JsonArray();
        for (final JsonObject order : own.subList(from, to)) {
            list.add(ApiStandIn.wrap("order", order));
        }
        if (to < own.size()) {
            call.exchange.getResponseHeaders().add("Link", String.format(
                    "<http://%s/v15/orders?page=%d>; rel=\"next\"",
                    call.exchange.getRequestHeaders().getFirst("Host"), page + 1));
        }
        return ApiStandIn.Reply.ok(list);
    }

    /** @return the order if it is the signed-in user's, else null. */
    private JsonObject ownOrder(final JsonObject user, final String uuid) {
        final Long owner = orderOwners.get(uuid);
        if (owner == null || owner != user.get("id").getAsLong()) {
            return null;
        }
        for (final JsonObject order : orders.get(owner)) {
            if (order.get("uuid").getAsString().equals(uuid)) {
                return order;
            }
        }
        return null;
    }

    private synchronized ApiStandIn.Reply getOrder(final ApiStandIn.Call call) {
        final JsonObject user = api.userOf(call);
        if (user == null) {
            return ApiStandIn.Reply.loginRequired();
        }
        final JsonObject order = ownOrder(user, call.group(1));
        return order == null ? ApiStandIn.Reply.error(404, "not_found", "No such order.")
                : ApiStandIn.Reply.ok(ApiStandIn.wrap("order", order));
    }

    /**
     * The interstitial after an order: the merchant's interstitials take turns by the number of
     * the user's order. None once the order has feedback, or when its code was claimed already.
     */
    private synchronized ApiStandIn.Reply getInterstitial(final ApiStandIn.Call call) {
        final JsonObject user = api.userOf(call);
        if (user == null) {
            return ApiStandIn.Reply.loginRequired();
        }
        final String uuid = call.group(1);
        final JsonObject order = ownOrder(user, uuid);
        if (order == null || feedback.containsKey(uuid) || interstitials.size() == 0) {
            return ApiStandIn.Reply.error(404, "not_found", "No interstitial for that order.");
        }
        final long userId = user.get("id").getAsLong();
        final List<JsonObject> own = orders.get(userId);
        final int number = own.size() - own.indexOf(order) - 1;
        final JsonObject interstitial =
                interstitials.get(number % interstitials.size()).getAsJsonObject().deepCopy();
        final String type = interstitial.get("type").getAsString();
        if ("claim".equals(type)) {
            final Long campaignId = campaignCodes.get(ApiStandIn.string(
                    interstitial.getAsJsonObject("action"), "code").toUpperCase());
            for (final JsonObject claim : claims.getOrDefault(userId, List.of())) {
                if (campaignId != null && claim.get("campaign_id").getAsLong() == campaignId) {
                    return ApiStandIn.Reply.error(404, "not_found",
                            "No interstitial for that order.");
                }
            }
        } else if ("share".equals(type)) {
            final long campaignId = interstitial.getAsJsonObject("action").get("campaign_id")
                    .getAsLong();
            interstitial.add("action", campaignFor(campaigns.get(campaignId), userId));
        }
        return ApiStandIn.Reply.ok(ApiStandIn.wrap("interstitial", interstitial));
    }

    private synchronized ApiStandIn.Reply postFeedback(final ApiStandIn.Call call)
            throws java.io.IOException {
        final JsonObject user = api.userOf(call);
        if (user == null) {
            return ApiStandIn.Reply.loginRequired();
        }
        final String uuid = call.group(1);
        if (ownOrder(user, uuid) == null) {
            return ApiStandIn.Reply.error(404, "not_found", "No such order.");
        }
        final JsonObject body = call.body();
        if (body == null || !body.has("feedback")
                || !body.getAsJsonObject("feedback").has("rating")) {
            return ApiStandIn.Reply.error(422, "invalid", "A feedback with a rating is required.");
        }
        if (feedback.containsKey(uuid)) {
            return ApiStandIn.Reply.error(422, "already_given",
                    "You have already given feedback on this order.");
        }
        final JsonObject given = body.getAsJsonObject("feedback").deepCopy();
        feedback.put(uuid, given);
        return new ApiStandIn.Reply(201, ApiStandIn.wrap("feedback", given));
    }
}
