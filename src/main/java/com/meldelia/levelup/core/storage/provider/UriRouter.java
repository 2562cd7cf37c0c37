/*
 * Maps each incoming content URI to a RouteInfo describing its table, path segment, MIME type and
 * whether it names one row. The constructor registers two URI patterns on an android UriMatcher
 * for each of 23 path segments under the provider's authority. resolve() asks that matcher for the
 * registered code and uses a switch to pick the table Uri, segment, MIME type and item flag, then
 * packs them into a RouteInfo. The context kept from construction is reused on every resolve()
 * call to fetch table Uris. URIs that match no registered pattern make resolve() throw
 * IllegalArgumentException.
 */
package com.meldelia.levelup.core.storage.provider;

import android.content.Context;
import android.content.UriMatcher;
import android.net.Uri;

import java.util.Locale;

/**
 * A class responsible for resolving LevelUp content provider {@link android.net.Uri}s to the
 * tables/routes for which they are intended.
 */
/* package */final class UriRouter {

    /**
     * The {@link android.content.Context} that provides us context-sensitive services.
     */
    private final Context context;

    /**
     * Wraps the {@link android.content.UriMatcher} that maps the provider's URI paths to route
     * codes. This is used by {@link #resolve(android.net.Uri)}.
     */
    private final UriMatcherWrapper routeMatcher;

    /**
     * Initializes the router and its {@link android.content.UriMatcher} for the provider's
     * authority.
     *
     * @param applicationContext the context used to build the provider's base
     *     {@link android.net.Uri}.
     */
    public UriRouter(final Context applicationContext) {
        // Stored for resolve(), where each case passes it to a table's Uri getter; the getters
        // shown, such as CampaignsTable.getUri, build their Uri once and cache it in a static
        // volatile field.
        this.context = applicationContext;

        // NO_MATCH as the root code means any URI outside the registered patterns makes match()
        // return UriMatcher.NO_MATCH (-1), which no case handles, so resolve() throws from its
        // default branch.
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        // The authority is taken from the same LevelUpProvider.buildBaseUri that the table classes
        // extend with one path segment, so a Uri such as CampaignsTable.getUri(context) lands on
        // the "campaigns" pattern below and resolves to code 7.
        final String authority = LevelUpProvider.buildBaseUri(this.context).getAuthority();

        // Odd codes match a whole table, even codes a single row.
        matcher.addURI(authority, "preferences", 1);
        // UriMatcher's '#' wildcard matches exactly one segment of digits: ".../preferences/12"
        // yields 2, while ".../preferences/abc" or ".../preferences/12/x" yields NO_MATCH and
        // resolve() throws.
        matcher.addURI(authority, "preferences/#", 2);
        matcher.addURI(authority, "oauths", 3);
        matcher.addURI(authority, "oauths/#", 4);
        matcher.addURI(authority, "users", 5);
        matcher.addURI(authority, "users/#", 6);
        matcher.addURI(authority, "campaigns", 7);
        matcher.addURI(authority, "campaigns/#", 8);
        matcher.addURI(authority, "locations", 9);
        matcher.addURI(authority, "locations/#", 10);
        matcher.addURI(authority, "loyalties", 11);
        matcher.addURI(authority, "loyalties/#", 12);
        // ClaimsTable.getUri appends this same "claims" segment, so the table Uri it returns
        // matches code 13 here; a table class and its registered path must change together.
        matcher.addURI(authority, "claims", 13);
        matcher.addURI(authority, "claims/#", 14);
        matcher.addURI(authority, "credit_cards", 15);
        matcher.addURI(authority, "credit_cards/#", 16);
        matcher.addURI(authority, "scans", 17);
        matcher.addURI(authority, "scans/#", 18);
        matcher.addURI(authority, "orders", 19);
        matcher.addURI(authority, "orders/#", 20);
        matcher.addURI(authority, "cause_affiliations", 21);
        matcher.addURI(authority, "cause_affiliations/#", 22);
        matcher.addURI(authority, "categories", 23);
        matcher.addURI(authority, "categories/#", 24);
        matcher.addURI(authority, "payment_tokens", 25);
        matcher.addURI(authority, "payment_tokens/#", 26);
        matcher.addURI(authority, "last_updates", 27);
        matcher.addURI(authority, "last_updates/#", 28);
        matcher.addURI(authority, "apps", 29);
        matcher.addURI(authority, "apps/#", 30);
        // UriMatcher compares whole segments, so "campaigns_v15" never matches the "campaigns"
        // patterns and routes to CampaignV15Table rather than CampaignsTable.
        matcher.addURI(authority, "campaigns_v15", 31);
        matcher.addURI(authority, "campaigns_v15/#", 32);
        matcher.addURI(authority, "user_states", 33);
        matcher.addURI(authority, "user_states/#", 34);
        matcher.addURI(authority, "web_link", 35);
        matcher.addURI(authority, "web_link/#", 36);
        matcher.addURI(authority, "app_constants", 37);
        matcher.addURI(authority, "app_constants/#", 38);
        // CampaignDetailsTable.getUri appends "campaign_details", the segment registered here, so
        // rows written with CampaignDetailsTable.toContentValues reach codes 39 and 40.
        matcher.addURI(authority, "campaign_details", 39);
        matcher.addURI(authority, "campaign_details/#", 40);
        matcher.addURI(authority, "payment_methods", 41);
        matcher.addURI(authority, "payment_methods/#", 42);
        matcher.addURI(authority, "user_addresses", 43);
        matcher.addURI(authority, "user_addresses/#", 44);
        matcher.addURI(authority, "order_ahead_order_cart_items", 45);
        matcher.addURI(authority, "order_ahead_order_cart_items/#", 46);
        // The matcher is wrapped only after every addURI call, and resolve() only reads it
        // afterwards, so no pattern is added once the router is built.
        this.routeMatcher = new UriMatcherWrapper(matcher);
    }

    /**
     * Given a {@link android.net.Uri} that represents the base of a route in the
     * {@link android.content.ContentProvider}, return a {@link com.meldelia.levelup.core.storage.provider.RouteInfo}
     * object that contains important information about the given route described by the given
     * {@link android.net.Uri}.
     *
     * @param uri the {@link android.net.Uri} to resolve.
     * @return the {@link com.meldelia.levelup.core.storage.provider.RouteInfo} that contains
     * important information about the given {@link android.net.Uri}.
     */
    public final RouteInfo resolve(final Uri uri) {
        // All four locals are final and assigned exactly once per case; Java's definite-assignment
        // rule makes any new case that leaves one unset before its break fail to compile.
        final Uri tableUri;
        final String directoryWayPoint;
        final String type;
        final boolean itemType;

        // The switch keys on the code registered in the constructor; both codes of a pair use the
        // same table Uri and path segment and differ only in the MIME type prefix and itemType.
        switch (this.routeMatcher.matcher.match(uri)) {

            // Worked trace: a URI with this provider's authority and path "preferences" returns 1,
            // giving PreferencesTable's Uri, segment "preferences", a dir MIME type and itemType
            // false.
            case 1:
                tableUri = PreferencesTable.getContentUri(this.context);
                directoryWayPoint = "preferences";
                // Android's "vnd.android.cursor.dir/" prefix describes a MIME type for zero or
                // more rows; the paired even case uses "vnd.android.cursor.item/" for a single
                // row.
                type = "vnd.android.cursor.dir/vnd.levelup.preference";
                itemType = false;
                break;

            // resolve() extracts no row ID; for even codes the ID is the URI's last segment, which
            // the '#' wildcard guarantees is all digits, and itemType true marks that case.
            case 2:
                tableUri = PreferencesTable.getContentUri(this.context);
                directoryWayPoint = "preferences";
                type = "vnd.android.cursor.item/vnd.levelup.preference";
                itemType = true;
                break;

            case 3:
                tableUri = OauthsTable.getContentUri(this.context);
                directoryWayPoint = "oauths";
                type = "vnd.android.cursor.dir/vnd.levelup.oauth";
                itemType = false;
                break;

            case 4:
                tableUri = OauthsTable.getContentUri(this.context);
                directoryWayPoint = "oauths";
                type = "vnd.android.cursor.item/vnd.levelup.oauth";
                itemType = true;
                break;

            case 5:
                tableUri = UsersTable.getContentUri(this.context);
                directoryWayPoint = "users";
                type = "vnd.android.cursor.dir/vnd.levelup.user";
                itemType = false;
                break;

            case 6:
                tableUri = UsersTable.getContentUri(this.context);
                directoryWayPoint = "users";
                type = "vnd.android.cursor.item/vnd.levelup.user";
                itemType = true;
                break;

            // CampaignsTable.getUri does its locked build only on the first call; later resolve()
            // calls read the cached volatile Uri without taking the lock.
            case 7:
                tableUri = CampaignsTable.getUri(this.context);
                directoryWayPoint = "campaigns";
                type = "vnd.android.cursor.dir/vnd.levelup.campaign";
                itemType = false;
                break;

            case 8:
                tableUri = CampaignsTable.getUri(this.context);
                directoryWayPoint = "campaigns";
                type = "vnd.android.cursor.item/vnd.levelup.campaign";
                itemType = true;
                break;

            case 9:
                tableUri = LocationColumns.getContentUri(this.context);
                directoryWayPoint = "locations";
                type = "vnd.android.cursor.dir/vnd.levelup.location";
                itemType = false;
                break;

            case 10:
                tableUri = LocationColumns.getContentUri(this.context);
                directoryWayPoint = "locations";
                type = "vnd.android.cursor.item/vnd.levelup.location";
                itemType = true;
                break;

            case 11:
                tableUri = LoyaltyColumns.getContentUri(this.context);
                directoryWayPoint = "loyalties";
                type = "vnd.android.cursor.dir/vnd.levelup.loyalty";
                itemType = false;
                break;

            case 12:
                tableUri = LoyaltyColumns.getContentUri(this.context);
                directoryWayPoint = "loyalties";
                type = "vnd.android.cursor.item/vnd.levelup.loyalty";
                itemType = true;
                break;

            // ClaimsTable.getUri uses the same double-checked caching as the other table getters,
            // so both claims codes return the identical cached Uri object.
            case 13:
                tableUri = ClaimsTable.getUri(this.context);
                directoryWayPoint = "claims";
                type = "vnd.android.cursor.dir/vnd.levelup.claim";
                itemType = false;
                break;

            case 14:
                tableUri = ClaimsTable.getUri(this.context);
                directoryWayPoint = "claims";
                type = "vnd.android.cursor.item/vnd.levelup.claim";
                itemType = true;
                break;

            case 15:
                tableUri = CreditCardContract.getCreditCardsUri(this.context);
                directoryWayPoint = "credit_cards";
                type = "vnd.android.cursor.dir/vnd.levelup.credit_card";
                itemType = false;
                break;

            case 16:
                tableUri = CreditCardContract.getCreditCardsUri(this.context);
                directoryWayPoint = "credit_cards";
                type = "vnd.android.cursor.item/vnd.levelup.credit_card";
                itemType = true;
                break;

            case 17:
                tableUri = ScansTable.getContentUri(this.context);
                directoryWayPoint = "scans";
                type = "vnd.android.cursor.dir/vnd.levelup.scan";
                itemType = false;
                break;

            case 18:
                tableUri = ScansTable.getContentUri(this.context);
                directoryWayPoint = "scans";
                type = "vnd.android.cursor.item/vnd.levelup.scan";
                itemType = true;
                break;

            case 19:
                tableUri = OrderColumns.getContentUri(this.context);
                directoryWayPoint = "orders";
                type = "vnd.android.cursor.dir/vnd.levelup.order";
                itemType = false;
                break;

            case 20:
                tableUri = OrderColumns.getContentUri(this.context);
                directoryWayPoint = "orders";
                type = "vnd.android.cursor.item/vnd.levelup.order";
                itemType = true;
                break;

            case 21:
                // CauseAffiliationsTable rows key their "id" column on the cause's web-service ID,
                // not on BaseColumns._ID, so an item URI here carries whatever ID the caller put
                // in the path.
                tableUri = CauseAffiliationsTable.getUri(this.context);
                directoryWayPoint = "cause_affiliations";
                type = "vnd.android.cursor.dir/vnd.levelup.cause_affiliation";
                itemType = false;
                break;

            case 22:
                tableUri = CauseAffiliationsTable.getUri(this.context);
                directoryWayPoint = "cause_affiliations";
                type = "vnd.android.cursor.item/vnd.levelup.cause_affiliation";
                itemType = true;
                break;

            case 23:
                tableUri = CategoriesTable.getUri(this.context);
                directoryWayPoint = "categories";
                type = "vnd.android.cursor.dir/vnd.levelup.category";
                itemType = false;
                break;

            case 24:
                tableUri = CategoriesTable.getUri(this.context);
                directoryWayPoint = "categories";
                type = "vnd.android.cursor.item/vnd.levelup.category";
                itemType = true;
                break;

            case 25:
                tableUri = PaymentTokensTable.getContentUri(this.context);
                directoryWayPoint = "payment_tokens";
                type = "vnd.android.cursor.dir/vnd.levelup.payment_token";
                itemType = false;
                break;

            case 26:
                tableUri = PaymentTokensTable.getContentUri(this.context);
                directoryWayPoint = "payment_tokens";
                type = "vnd.android.cursor.item/vnd.levelup.payment_token";
                itemType = true;
                break;

            case 27:
                tableUri = LastUpdateColumns.getContentUri(this.context);
                directoryWayPoint = "last_updates";
                type = "vnd.android.cursor.dir/vnd.levelup.last_update";
                itemType = false;
                break;

            case 28:
                tableUri = LastUpdateColumns.getContentUri(this.context);
                directoryWayPoint = "last_updates";
                type = "vnd.android.cursor.item/vnd.levelup.last_update";
                itemType = true;
                break;

            case 29:
                // AppsTable.getUri synchronizes on AppsTable.class rather than a lock array and
                // passes the built Uri through FormatUtils.checkNotNull before caching it.
                tableUri = AppsTable.getUri(this.context);
                directoryWayPoint = "apps";
                type = "vnd.android.cursor.dir/vnd.levelup.app";
                itemType = false;
                break;

            case 30:
                tableUri = AppsTable.getUri(this.context);
                directoryWayPoint = "apps";
                type = "vnd.android.cursor.item/vnd.levelup.app";
                itemType = true;
                break;

            case 31:
                tableUri = CampaignV15Table.getUri(this.context);
                directoryWayPoint = "campaigns_v15";
                type = "vnd.android.cursor.dir/vnd.levelup.campaignv15";
                itemType = false;
                break;

            case 32:
                tableUri = CampaignV15Table.getUri(this.context);
                directoryWayPoint = "campaigns_v15";
                type = "vnd.android.cursor.item/vnd.levelup.campaignv15";
                itemType = true;
                break;

            case 33:
                tableUri = UserStatesTable.getContentUri(this.context);
                directoryWayPoint = "user_states";
                type = "vnd.android.cursor.dir/vnd.levelup.user_state";
                itemType = false;
                break;

            case 34:
                tableUri = UserStatesTable.getContentUri(this.context);
                directoryWayPoint = "user_states";
                type = "vnd.android.cursor.item/vnd.levelup.user_state";
                itemType = true;
                break;

            // Each case's directoryWayPoint is the exact path string registered for its code in
            // the constructor, "web_link" here; renaming a path means changing both places.
            case 35:
                tableUri = WebLinksTable.getContentUri(this.context);
                directoryWayPoint = "web_link";
                type = "vnd.android.cursor.dir/vnd.levelup.web_links";
                itemType = false;
                break;

            case 36:
                tableUri = WebLinksTable.getContentUri(this.context);
                directoryWayPoint = "web_link";
                type = "vnd.android.cursor.item/vnd.levelup.web_link";
                itemType = true;
                break;

            case 37:
                // AppConstantsTable.getUri appends "app_constants", matching the segment
                // registered for codes 37 and 38.
                tableUri = AppConstantsTable.getUri(this.context);
                directoryWayPoint = "app_constants";
                type = "vnd.android.cursor.dir/vnd.levelup.app_constants";
                itemType = false;
                break;

            case 38:
                tableUri = AppConstantsTable.getUri(this.context);
                directoryWayPoint = "app_constants";
                type = "vnd.android.cursor.item/vnd.levelup.app_constants";
                itemType = true;
                break;

            case 39:
                tableUri = CampaignDetailsTable.getUri(this.context);
                directoryWayPoint = "campaign_details";
                type = "vnd.android.cursor.dir/vnd.levelup.campaign_details";
                itemType = false;
                break;

            case 40:
                tableUri = CampaignDetailsTable.getUri(this.context);
                directoryWayPoint = "campaign_details";
                type = "vnd.android.cursor.item/vnd.levelup.campaign_details";
                itemType = true;
                break;

            case 41:
                tableUri = PaymentMethodColumns.getContentUri(this.context);
                directoryWayPoint = "payment_methods";
                type = "vnd.android.cursor.dir/vnd.levelup.payment_method";
                itemType = false;
                break;

            case 42:
                tableUri = PaymentMethodColumns.getContentUri(this.context);
                directoryWayPoint = "payment_methods";
                type = "vnd.android.cursor.item/vnd.levelup.payment_method";
                itemType = true;
                break;

            case 43:
                tableUri = UserAddressesTable.getContentUri(this.context);
                directoryWayPoint = "user_addresses";
                type = "vnd.android.cursor.dir/vnd.levelup.user_address";
                itemType = false;
                break;

            case 44:
                tableUri = UserAddressesTable.getContentUri(this.context);
                directoryWayPoint = "user_addresses";
                type = "vnd.android.cursor.item/vnd.levelup.user_address";
                itemType = true;
                break;

            // Adding a route means registering a whole-table code and a "/#" code in the
            // constructor and adding both cases here, or the new codes fall through to the default
            // branch and throw.
            case 45:
                tableUri = OrderAheadCartItemColumns.getContentUri(this.context);
                directoryWayPoint = "order_ahead_order_cart_items";
                type = "vnd.android.cursor.dir/vnd.levelup.order_ahead_order_cart_items";
                itemType = false;
                break;

            case 46:
                tableUri = OrderAheadCartItemColumns.getContentUri(this.context);
                directoryWayPoint = "order_ahead_order_cart_items";
                type = "vnd.android.cursor.item/vnd.levelup.order_ahead_cart_items";
                itemType = true;
                break;

            // Reached for NO_MATCH and for any code registered without a case; %s renders the URI
            // through its toString, and Locale.US keeps the message format independent of the
            // device locale.
            default:
                throw new IllegalArgumentException(
                        String.format(Locale.US,
                                "URI(%s) isn't recognized by the URI matcher.",
                                uri));
        }

        // Only reached after a case's break, so all four values are set; RouteInfo carries them
        // back as one object.
        return new RouteInfo(tableUri, directoryWayPoint, type, itemType);
    }
}
