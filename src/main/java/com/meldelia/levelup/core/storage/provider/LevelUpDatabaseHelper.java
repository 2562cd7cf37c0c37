/*
 * Opens the app's SQLite database, schema version 48, through one shared helper per application
 * context, building every table on first run and rebuilding the cached ones on upgrade.
 * getInstance creates the helper lazily with double-checked locking and replaces it when called
 * with a different application context. onCreate builds all tables and then starts the preseed
 * service. onUpgrade drops and recreates the main tables, carries the oauths and payment_tokens
 * rows over through temporary tables when the upgrade crosses versions 33 and 37, copies the
 * notifications toggle into the beacon-scan preference at version 40, and then starts the preseed
 * again. Foreign keys are switched on in onConfigure on Jelly Bean and later, and in onOpen on
 * older platforms.
 */
package com.meldelia.levelup.core.storage.provider;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meldelia.levelup.core.service.DatabasePreseedService;
import com.meldelia.levelup.core.storage.PreferenceUtil;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.core.util.Platform;

import java.util.Locale;

/**
 * Creates and upgrades the LevelUp {@link SQLiteDatabase}.
 */
public final class LevelUpDatabaseHelper extends SQLiteOpenHelper {

    /**
     * Monitor for the slow path of getInstance; only the array's identity matters, never its
     * contents.
     */
    private static final Object[] lock = new Object[1];

    /**
     * Volatile so that a thread reading it outside the lock sees a helper only after its
     * constructor has finished and the reference has been published.
     */
    private static volatile LevelUpDatabaseHelper instance;

    /**
     * @param context for the returned helper.
     * @return an instance of a {@link SQLiteOpenHelper} which implements
     *         all the necessary create/upgrade methods for {@code context}.
     */
    @NonNull
    public static LevelUpDatabaseHelper getInstance(@NonNull final Context context) {
        // Reads the volatile field once into a local so that the checks and the return use the
        // same reference, even if another thread replaces the instance in between.
        LevelUpDatabaseHelper localInstance = instance;

        // The comparison uses identity (!=), so a helper is rebuilt when none exists or when the
        // cached one was made for a different application context object; it is not rebuilt when
        // an activity of the same application calls in.
        if (null == localInstance || localInstance.context != context.getApplicationContext()) {
            synchronized (lock) {
                // Re-reads under the lock because another thread may have built the helper after
                // this thread passed the first check; without this, two racing threads could each
                // create a helper.
                localInstance = instance;

                if (localInstance == null || localInstance.context != context.getApplicationContext()) {
                    localInstance = new LevelUpDatabaseHelper(context);
                    // Assigned only after the constructor returns, so the unlocked fast path never
                    // sees a half-built helper.
                    instance = localInstance;
                }
            }
        }

        return localInstance;
    }

    /* package */ final Context context;

    private LevelUpDatabaseHelper(@NonNull final Context context) {
        // SQLiteOpenHelper compares 48 with the version stored in the database file and calls
        // onCreate for a new file or onUpgrade with the stored version when it is lower, so
        // raising this number is what triggers a migration. The null factory gives the default
        // cursors.
        super(context, "com.meldelia.levelup.app.sqlite3", null, 48);
        // Keeps the application context rather than the caller's, so the helper does not hold an
        // activity alive; getInstance compares against this field.
        this.context = FormatUtils.checkNotNull(context.getApplicationContext());
    }

    /**
     * Turns on foreign keys where {@link #onConfigure} does not do it.
     */
    @Override
    public final void onOpen(@NonNull final SQLiteDatabase db) {
        super.onOpen(db);

        // Before Jelly Bean (API 16) SQLiteOpenHelper does not call onConfigure, so foreign key
        // enforcement has to be switched on here on each open instead.
        if (!Platform.isAtLeastJellyBean()) {
            db.execSQL("PRAGMA foreign_keys = ON;");
            DatabaseUtils.stringForQuery(db, "PRAGMA foreign_keys;", null);
        }
    }

    /**
     * onConfigure and setForeignKeyConstraintsEnabled exist from API 16; TargetApi keeps lint
     * quiet, and the framework calls this method before onCreate, onUpgrade and onOpen on those
     * platforms.
     */
    @TargetApi(android.os.Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public final void onConfigure(@NonNull final SQLiteDatabase db) {
        super.onConfigure(db);
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public final void onCreate(@NonNull final SQLiteDatabase db) {
        // Creates every table, including the retained oauths, payment_tokens and preferences
        // tables, before the preseed service is started, so preseeded rows have tables to land in.
        createTables(FormatUtils.checkNotNull(db));
        DatabasePreseedService.startPreseed(context);
    }

    /**
     * Recreates the cached tables and migrates the tables whose data is kept.
     */
    @Override
    public final void onUpgrade(
            @NonNull final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        SQLiteDatabase writableDatabase = FormatUtils.checkNotNull(db);

        // Drops each table that createMainTables builds, so the recreate that follows starts from
        // the current schema with no rows. The oauths, payment_tokens and preferences tables are
        // not dropped, which is why the version blocks below can still read their old data.
        dropTables(writableDatabase);
        createMainTables(writableDatabase);

        // OAuth
        if (upgradeApplies(33, oldVersion, newVersion)) {
            final String[] columnsInNewSchema = {"oauth_token", "user_id"};
            // Steps must stay in this order: build the new-schema table under a temporary name,
            // copy the rows across, drop the old table, then rename the copy, so that the final
            // table carries the name the rest of the code uses.
            createOauthsTable(writableDatabase, "oauths_UPGRADE");
            final String[] projection = {"oauth_token", "user_id"};
            final SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables("oauths");
            // With only a table and a projection, buildQuery yields a plain SELECT oauth_token,
            // user_id FROM oauths with no WHERE clause, so every row is copied.
            final String query = builder.buildQuery(projection, null, null, null, null, null);
            // Produces INSERT INTO oauths_UPGRADE (oauth_token, user_id) SELECT oauth_token,
            // user_id FROM oauths. Values are matched by position, so columnsInNewSchema and
            // projection must list the columns in the same order; merchant_id is not in the list
            // and is not copied.
            final String insertSql = String.format("INSERT INTO %s (%s) %s", "oauths_UPGRADE",
                    TextUtils.join(", ", columnsInNewSchema), query);
            writableDatabase.execSQL(insertSql);
            writableDatabase.execSQL(dropTableSql("oauths"));
            writableDatabase.execSQL("ALTER TABLE oauths_UPGRADE RENAME TO oauths");
        }

        // Payment Tokens
        if (upgradeApplies(37, oldVersion, newVersion)) {
            final String[] columnsInNewSchema = {"data", "id"};
            // Same create, copy, drop and rename sequence as the oauths block; only data and id
            // are copied, so action and message are not carried over from the old rows.
            createPaymentTokensTable(writableDatabase, "payment_tokens_UPGRADE");
            final String[] projection = {"data", "id"};
            final SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables("payment_tokens");
            final String query = builder.buildQuery(projection, null, null, null, null, null);
            final String insertSql = String.format("INSERT INTO %s (%s) %s", "payment_tokens_UPGRADE",
                    TextUtils.join(", ", columnsInNewSchema), query);
            writableDatabase.execSQL(insertSql);
            writableDatabase.execSQL(dropTableSql("payment_tokens"));
            writableDatabase.execSQL("ALTER TABLE payment_tokens_UPGRADE RENAME TO payment_tokens");
        }

        // Beacon scanning follows the stored notifications toggle
        if (upgradeApplies(40, oldVersion, newVersion)) {
            // Reads the stored notifications toggle from the preferences table, which onUpgrade
            // neither drops nor recreates, and uses it as the starting value of the beacon-scan
            // preference.
            final String[] projection = { "value" };
            final String selection = String.format(Locale.US, "%s = ?", "key");
            final String[] selectionArgs = { "com.meldelia.levelup.push.storage.preference.boolean_notifications_toggle" };
            Cursor c = null;
            boolean isChecked;
            try {
                // If query throws, c is still null and the finally block skips close; once the
                // cursor exists, it is closed even if a later read throws.
                c = writableDatabase.query("preferences", projection, selection, selectionArgs,
                        null, null, null);
                final int column = c.getColumnIndexOrThrow("value");
                final int records = c.getCount();
                // Exactly one matching row is required; when the key is absent (0 rows) or
                // duplicated (2 or more rows), or the stored value is null, the toggle defaults to
                // true.
                if (1 == records) {
                    c.moveToFirst();
                    final String stringValue = c.getString(column);
                    if (stringValue != null) {
                        // Boolean.valueOf ignores case and returns true only for "true": "TRUE"
                        // gives true, while "yes" or "1" gives false.
                        isChecked = Boolean.valueOf(stringValue);
                    } else {
                        isChecked = true;
                    }
                } else {
                    isChecked = true;
                }
            } finally {
                if (null != c) {
                    c.close();
                }
            }
            PreferenceUtil.putBoolean(context, "com.meldelia.levelup.beacon.storage.preference.BEACON_SCAN_ENABLED", isChecked);
        }

        // Started again because the upgrade has emptied every table that createMainTables
        // recreates.
        DatabasePreseedService.startPreseed(context);
    }

    /**
     * @param db in which to create all tables.
     */
    public static void createTables(
                final SQLiteDatabase db) {

        // The retained tables (oauths, payment_tokens, preferences) are created only here, for a
        // new database; on upgrade they keep their rows and only createMainTables runs.
        createOauthsTable(db, "oauths");
        createPaymentTokensTable(db, "payment_tokens");

        final SqlTableBuilder preferences = new SqlTableBuilder("preferences");
        preferences.addPrimaryKey("_id");
        preferences.addColumn("key", ColumnType.TEXT, 6);
        preferences.addColumn("value", ColumnType.TEXT, 0);
        db.execSQL(preferences.build());

        createMainTables(db);
    }

    /**
     * Each statement uses IF EXISTS, so a table missing from the stored schema is skipped rather
     * than failing the upgrade.
     */
    static void dropTables(final SQLiteDatabase db) {

        db.execSQL(dropTableSql("app_constants"));
        db.execSQL(dropTableSql("apps"));
        db.execSQL(dropTableSql("campaigns"));
        db.execSQL(dropTableSql("campaign_details"));
        db.execSQL(dropTableSql("campaigns_v15"));
        db.execSQL(dropTableSql("categories"));
        db.execSQL(dropTableSql("cause_affiliations"));
        db.execSQL(dropTableSql("claims"));
        db.execSQL(dropTableSql("credit_cards"));
        db.execSQL(dropTableSql("last_updates"));
        db.execSQL(dropTableSql("locations"));
        db.execSQL(dropTableSql("loyalties"));
        db.execSQL(dropTableSql("order_ahead_order_cart_items"));
        db.execSQL(dropTableSql("orders"));
        db.execSQL(dropTableSql("payment_methods"));
        db.execSQL(dropTableSql("scans"));
        db.execSQL(dropTableSql("user_addresses"));
        db.execSQL(dropTableSql("users"));
        db.execSQL(dropTableSql("user_states"));
        db.execSQL(dropTableSql("web_link"));
        db.execSQL(dropTableSql("cohorts"));
        db.execSQL(dropTableSql("merchants"));
        db.execSQL(dropTableSql("monetary_values"));
    }

    /**
     * Takes the table name as a parameter so that onUpgrade can build the same schema under the
     * temporary oauths_UPGRADE name.
     */
    private static void createOauthsTable(final SQLiteDatabase db,
            @NonNull final String tableName) {

        final SqlTableBuilder oauths = new SqlTableBuilder(tableName);
        oauths.addPrimaryKey("_id");
        oauths.addColumn("oauth_token", ColumnType.TEXT, 2);
        oauths.addColumn("merchant_id", ColumnType.INTEGER, 0);
        oauths.addColumn("user_id", ColumnType.INTEGER, 0);
        db.execSQL(oauths.build());
    }

    /**
     * Takes the table name as a parameter for the same reason as createOauthsTable, here for
     * payment_tokens_UPGRADE.
     */
    private static void createPaymentTokensTable(final SQLiteDatabase db,
            @NonNull final String tableName) {

        final SqlTableBuilder paymentTokens = new SqlTableBuilder(tableName);
        paymentTokens.addPrimaryKey("_id");
        paymentTokens.addColumn("id", ColumnType.INTEGER, 6);
        paymentTokens.addColumn("data", ColumnType.TEXT, 2);
        paymentTokens.addColumn("action", ColumnType.TEXT, 0);
        paymentTokens.addColumn("message", ColumnType.TEXT, 0);
        db.execSQL(paymentTokens.build());
    }

    /**
     * Builds the 20 tables that dropTables removes; each builder's SQL is executed as soon as its
     * columns are added, so a failure partway leaves the earlier tables already created.
     */
    private static void createMainTables(
            final SQLiteDatabase db) {

        // The last argument of addColumn holds the column's constraint flags.
        final SqlTableBuilder appConstants = new SqlTableBuilder("app_constants");
        appConstants.addPrimaryKey("_id");
        appConstants.addColumn("android_deeplink_prefix", ColumnType.TEXT, 0);
        appConstants.addColumn("description", ColumnType.TEXT, 0);
        appConstants.addColumn("merchant_ids", ColumnType.BLOB, 0);
        appConstants.addColumn("id", ColumnType.INTEGER, 6);
        appConstants.addColumn("image_url", ColumnType.TEXT, 0);
        appConstants.addColumn("ios_deeplink_prefix", ColumnType.TEXT, 0);
        appConstants.addColumn("menu_url", ColumnType.TEXT, 0);
        appConstants.addColumn("name", ColumnType.TEXT, 0);
        appConstants.addColumn("online_order_url", ColumnType.TEXT, 0);
        appConstants.addColumn("windows_deeplink_prefix", ColumnType.TEXT, 0);
        db.execSQL(appConstants.build());

        final SqlTableBuilder apps = new SqlTableBuilder("apps");
        apps.addPrimaryKey("_id");
        apps.addColumn("id", ColumnType.INTEGER, 6);
        apps.addColumn("description", ColumnType.TEXT, 2);
        apps.addColumn("image_url", ColumnType.TEXT, 0);
        apps.addColumn("name", ColumnType.TEXT, 2);
        db.execSQL(apps.build());

        final SqlTableBuilder campaignDetails = new SqlTableBuilder("campaign_details");
        // The primary key column is named by CampaignDetailsTable.idColumn rather than the literal
        // _id used by most other tables.
        campaignDetails.addPrimaryKey(CampaignDetailsTable.idColumn);
        campaignDetails.addColumn("campaign_id", ColumnType.INTEGER, 0);
        campaignDetails.addColumn("representation_type", ColumnType.TEXT, 0);
        campaignDetails.addColumn("details", ColumnType.TEXT, 0);
        db.execSQL(campaignDetails.build());

        final SqlTableBuilder campaignsV15 = new SqlTableBuilder("campaigns_v15");
        campaignsV15.addPrimaryKey("_id");
        campaignsV15.addColumn("applies_to_all_merchants", ColumnType.BOOLEAN, 0);
        campaignsV15.addColumn("campaign_type", ColumnType.TEXT, 2);
        campaignsV15.addColumn("confirmation_html", ColumnType.TEXT, 2);
        campaignsV15.addColumn("id", ColumnType.INTEGER, 6);
        campaignsV15.addColumn("message_for_email_body", ColumnType.TEXT, 0);
        campaignsV15.addColumn("message_for_email_subject", ColumnType.TEXT, 0);
        campaignsV15.addColumn("message_for_facebook", ColumnType.TEXT, 0);
        campaignsV15.addColumn("message_for_email_twitter", ColumnType.TEXT, 0);
        campaignsV15.addColumn("name", ColumnType.TEXT, 2);
        campaignsV15.addColumn("offer_html", ColumnType.TEXT, 2);
        campaignsV15.addColumn("shareable", ColumnType.BOOLEAN, 0);
        campaignsV15.addColumn("share_url_email", ColumnType.TEXT, 0);
        campaignsV15.addColumn("share_url_facebook", ColumnType.TEXT, 0);
        campaignsV15.addColumn("share_url_twitter", ColumnType.TEXT, 0);
        campaignsV15.addColumn("sponsor", ColumnType.TEXT, 0);
        campaignsV15.addColumn("steps", ColumnType.TEXT, 0);
        campaignsV15.addColumn("value_amount", ColumnType.INTEGER, 2);
        db.execSQL(campaignsV15.build());

        final SqlTableBuilder campaigns = new SqlTableBuilder("campaigns");
        campaigns.addPrimaryKey("_id");
        campaigns.addColumn("applies_to_all_merchants", ColumnType.BOOLEAN, 0);
        campaigns.addColumn("confirmation_html", ColumnType.TEXT, 2);
        campaigns.addColumn("id", ColumnType.INTEGER, 6);
        campaigns.addColumn("message_for_email_body", ColumnType.TEXT, 0);
        campaigns.addColumn("message_for_email_subject", ColumnType.TEXT, 0);
        campaigns.addColumn("message_for_facebook", ColumnType.TEXT, 0);
        campaigns.addColumn("message_for_email_twitter", ColumnType.TEXT, 0);
        campaigns.addColumn("name", ColumnType.TEXT, 2);
        campaigns.addColumn("offer_html", ColumnType.TEXT, 2);
        campaigns.addColumn("shareable", ColumnType.BOOLEAN, 0);
        campaigns.addColumn("share_url_email", ColumnType.TEXT, 0);
        campaigns.addColumn("share_url_facebook", ColumnType.TEXT, 0);
        campaigns.addColumn("share_url_twitter", ColumnType.TEXT, 0);
        campaigns.addColumn("sponsor", ColumnType.TEXT, 0);
        campaigns.addColumn("type", ColumnType.TEXT, 2);
        campaigns.addColumn("value_amount", ColumnType.INTEGER, 2);
        db.execSQL(campaigns.build());

        final SqlTableBuilder categories = new SqlTableBuilder("categories");
        categories.addPrimaryKey("_id");
        categories.addColumn("id", ColumnType.INTEGER, 6);
        categories.addColumn("name", ColumnType.TEXT, 2);
        db.execSQL(categories.build());

        final SqlTableBuilder causeAffiliations = new SqlTableBuilder("cause_affiliations");
        causeAffiliations.addPrimaryKey("_id");
        causeAffiliations.addColumn("id", ColumnType.INTEGER, 0);
        causeAffiliations.addColumn("percent_donation", ColumnType.REAL, 0);
        db.execSQL(causeAffiliations.build());

        final SqlTableBuilder claims = new SqlTableBuilder("claims");
        claims.addPrimaryKey("_id");
        claims.addColumn("campaign_id", ColumnType.INTEGER, 0);
        claims.addColumn("code", ColumnType.TEXT, 0);
        claims.addColumn("id", ColumnType.INTEGER, 6);
        claims.addColumn("value_amount", ColumnType.INTEGER, 0);
        claims.addColumn("value_remaining_amount", ColumnType.INTEGER, 0);
        db.execSQL(claims.build());

        // The nine columns after _id match the nine keys that CreditCardContract.toContentValues
        // puts, so an insert built from a CreditCard fills every column except _id.
        final SqlTableBuilder creditCards = new SqlTableBuilder("credit_cards");
        creditCards.addPrimaryKey("_id");
        creditCards.addColumn("bin", ColumnType.INTEGER, 0);
        creditCards.addColumn("debit", ColumnType.INTEGER, 0);
        creditCards.addColumn("description", ColumnType.TEXT, 0);
        creditCards.addColumn("expiration_month", ColumnType.TEXT, 0);
        creditCards.addColumn("expiration_year", ColumnType.TEXT, 0);
        creditCards.addColumn("id", ColumnType.INTEGER, 6);
        creditCards.addColumn("last_4", ColumnType.TEXT, 0);
        creditCards.addColumn("promoted", ColumnType.INTEGER, 0);
        creditCards.addColumn("type", ColumnType.TEXT, 0);
        db.execSQL(creditCards.build());

        final SqlTableBuilder lastUpdates = new SqlTableBuilder("last_updates");
        lastUpdates.addPrimaryKey("_id");
        lastUpdates.addColumn("content_id", ColumnType.TEXT, 0);
        lastUpdates.addColumn("updated_at", ColumnType.TEXT, 0);
        db.execSQL(lastUpdates.build());

        final SqlTableBuilder locations = new SqlTableBuilder("locations");
        locations.addPrimaryKey("_id");
        locations.addColumn("id", ColumnType.INTEGER, 6);
        locations.addColumn("categories", ColumnType.TEXT, 0);
        locations.addColumn("delivery_menu_url", ColumnType.TEXT, 0);
        locations.addColumn("extended_address", ColumnType.TEXT, 0);
        locations.addColumn("hours", ColumnType.TEXT, 0);
        locations.addColumn("latitude", ColumnType.INTEGER, 0);
        locations.addColumn("locality", ColumnType.TEXT, 0);
        locations.addColumn("longitude", ColumnType.INTEGER, 0);
        locations.addColumn("merchant_id", ColumnType.INTEGER, 0);
        locations.addColumn("merchant_name", ColumnType.TEXT, 0);
        locations.addColumn("name", ColumnType.TEXT, 0);
        locations.addColumn("phone", ColumnType.TEXT, 0);
        locations.addColumn("pickup_menu_url", ColumnType.TEXT, 0);
        locations.addColumn("postal_code", ColumnType.TEXT, 0);
        locations.addColumn("region", ColumnType.TEXT, 0);
        locations.addColumn("shown", ColumnType.BOOLEAN, 0);
        locations.addColumn("street_address", ColumnType.TEXT, 0);
        locations.addColumn("last_updated", ColumnType.TEXT, 0);
        db.execSQL(locations.build());

        final SqlTableBuilder loyalties = new SqlTableBuilder("loyalties");
        // As with campaign_details, the primary key name comes from LoyaltyColumns.idColumn.
        loyalties.addPrimaryKey(LoyaltyColumns.idColumn);
        loyalties.addColumn("loyalty_enabled", ColumnType.BOOLEAN, 0);
        loyalties.addColumn("merchant_id", ColumnType.INTEGER, 4);
        loyalties.addColumn("orders_count", ColumnType.INTEGER, 0);
        loyalties.addColumn("progress_percentage", ColumnType.INTEGER, 0);
        loyalties.addColumn("merchant_earn_amount", ColumnType.INTEGER, 0);
        loyalties.addColumn("merchant_spend_amount", ColumnType.INTEGER, 0);
        loyalties.addColumn("potential_credit_amount", ColumnType.INTEGER, 0);
        loyalties.addColumn("savings_amount", ColumnType.INTEGER, 0);
        loyalties.addColumn("spend_remaining_amount", ColumnType.INTEGER, 0);
        loyalties.addColumn("total_volume_amount", ColumnType.INTEGER, 0);
        db.execSQL(loyalties.build());

        final SqlTableBuilder orderAheadOrderCartItems = new SqlTableBuilder("order_ahead_order_cart_items");
        orderAheadOrderCartItems.addPrimaryKey("_id");
        orderAheadOrderCartItems.addColumn("item_id", ColumnType.INTEGER, 2);
        orderAheadOrderCartItems.addColumn("item_total", ColumnType.INTEGER, 2);
        orderAheadOrderCartItems.addColumn("option_ids", ColumnType.BLOB, 2);
        orderAheadOrderCartItems.addColumn("quantity", ColumnType.INTEGER, 2);
        orderAheadOrderCartItems.addColumn("special_instructions", ColumnType.TEXT, 0);
        db.execSQL(orderAheadOrderCartItems.build());

        final SqlTableBuilder orders = new SqlTableBuilder("orders");
        orders.addPrimaryKey("_id");
        orders.addColumn("uuid", ColumnType.TEXT, 6);
        orders.addColumn("balance_amount", ColumnType.INTEGER, 0);
        orders.addColumn("bundle_closed_at", ColumnType.TEXT, 0);
        orders.addColumn("bundle_descriptor", ColumnType.TEXT, 0);
        orders.addColumn("contribution_amount", ColumnType.INTEGER, 0);
        orders.addColumn("contribution_target_name", ColumnType.TEXT, 0);
        orders.addColumn("created_at", ColumnType.TEXT, 2);
        orders.addColumn("credit_applied_amount", ColumnType.INTEGER, 0);
        orders.addColumn("credit_earned_amount", ColumnType.INTEGER, 0);
        orders.addColumn("location_extended_address", ColumnType.TEXT, 0);
        orders.addColumn("location_locality", ColumnType.TEXT, 0);
        orders.addColumn("location_name", ColumnType.TEXT, 0);
        orders.addColumn("location_postal_code", ColumnType.TEXT, 0);
        orders.addColumn("location_region", ColumnType.TEXT, 0);
        orders.addColumn("location_street_address", ColumnType.TEXT, 0);
        orders.addColumn("location_id", ColumnType.INTEGER, 0);
        orders.addColumn("merchant_name", ColumnType.TEXT, 0);
        orders.addColumn("merchant_id", ColumnType.INTEGER, 0);
        orders.addColumn("refunded_at", ColumnType.TEXT, 0);
        orders.addColumn("spend_amount", ColumnType.INTEGER, 0);
        orders.addColumn("tip_amount", ColumnType.INTEGER, 0);
        orders.addColumn("total_amount", ColumnType.INTEGER, 0);
        orders.addColumn("transacted_at", ColumnType.TEXT, 0);
        db.execSQL(orders.build());

        final SqlTableBuilder paymentMethods = new SqlTableBuilder("payment_methods");
        paymentMethods.addPrimaryKey("_id");
        paymentMethods.addColumn("description", ColumnType.TEXT, 2);
        paymentMethods.addColumn("metadata", ColumnType.BLOB, 2);
        paymentMethods.addColumn("monthly_billing_day", ColumnType.INTEGER, 0);
        paymentMethods.addColumn("monthly_transaction_limit_amount", ColumnType.INTEGER, 0);
        paymentMethods.addColumn("payment_preference_type", ColumnType.TEXT, 2);
        paymentMethods.addColumn("preload_reload_threshold_amount", ColumnType.INTEGER, 0);
        paymentMethods.addColumn("preload_value_amount", ColumnType.INTEGER, 0);
        paymentMethods.addColumn("type", ColumnType.TEXT, 2);
        db.execSQL(paymentMethods.build());

        final SqlTableBuilder scans = new SqlTableBuilder("scans");
        scans.addPrimaryKey("_id");
        scans.addColumn("data", ColumnType.TEXT, 0);
        db.execSQL(scans.build());

        final SqlTableBuilder userAddresses = new SqlTableBuilder("user_addresses");
        userAddresses.addPrimaryKey("_id");
        userAddresses.addColumn("address_type", ColumnType.TEXT, 2);
        userAddresses.addColumn("extended_address", ColumnType.TEXT, 0);
        userAddresses.addColumn("id", ColumnType.INTEGER, 6);
        userAddresses.addColumn("latitude", ColumnType.REAL, 2);
        userAddresses.addColumn("locality", ColumnType.TEXT, 2);
        userAddresses.addColumn("longitude", ColumnType.REAL, 2);
        userAddresses.addColumn("postal_code", ColumnType.TEXT, 2);
        userAddresses.addColumn("region", ColumnType.TEXT, 2);
        userAddresses.addColumn("street_address", ColumnType.TEXT, 2);
        db.execSQL(userAddresses.build());

        final SqlTableBuilder users = new SqlTableBuilder("users");
        users.addPrimaryKey("_id");
        users.addColumn("id", ColumnType.INTEGER, 4);
        users.addColumn("born_at", ColumnType.TEXT, 0);
        users.addColumn("connected_to_facebook", ColumnType.BOOLEAN, 0);
        users.addColumn("custom_attributes", ColumnType.BLOB, 0);
        users.addColumn("debit_card_only", ColumnType.BOOLEAN, 0);
        users.addColumn("email", ColumnType.TEXT, 0);
        users.addColumn("favorite_location_id", ColumnType.INTEGER, 0);
        users.addColumn("first_name", ColumnType.TEXT, 0);
        users.addColumn("gender", ColumnType.TEXT, 0);
        users.addColumn("last_name", ColumnType.TEXT, 0);
        users.addColumn("merchants_visited_count", ColumnType.INTEGER, 2);
        users.addColumn("order_count", ColumnType.INTEGER, 2);
        users.addColumn("phone", ColumnType.TEXT, 0);
        users.addColumn("terms_accepted_at", ColumnType.TEXT, 0);
        users.addColumn("global_credit_amount", ColumnType.INTEGER, 0);
        users.addColumn("total_savings_amount", ColumnType.INTEGER, 0);
        db.execSQL(users.build());

        final SqlTableBuilder userStates = new SqlTableBuilder("user_states");
        userStates.addPrimaryKey("_id");
        userStates.addColumn("campaign_id", ColumnType.INTEGER, 6);
        userStates.addColumn("current_cycle_percent_complete", ColumnType.REAL, 2);
        userStates.addColumn("current_cycle_visit_number", ColumnType.INTEGER, 2);
        userStates.addColumn("num_qualified_visits", ColumnType.INTEGER, 2);
        userStates.addColumn("num_visits_from_next_reward", ColumnType.INTEGER, 2);
        userStates.addColumn("visit_number_of_next_reward", ColumnType.INTEGER, 2);
        db.execSQL(userStates.build());

        final SqlTableBuilder webLink = new SqlTableBuilder("web_link");
        webLink.addPrimaryKey("_id");
        webLink.addColumn("location_id", ColumnType.INTEGER, 2);
        webLink.addColumn("web_link_type_id", ColumnType.INTEGER, 2);
        webLink.addColumn("title", ColumnType.TEXT, 2);
        webLink.addColumn("web_url", ColumnType.TEXT, 2);
        db.execSQL(webLink.build());
    }

    /**
     * The table name is placed into the SQL text rather than bound as an argument, so callers pass
     * only fixed table names; for example, "oauths" yields DROP TABLE IF EXISTS oauths.
     */
    static String dropTableSql(final String table) {
        return FormatUtils.format("DROP TABLE IF EXISTS %s", new Object[] {table});
    }

    /**
     * The block for a given version runs only when that version is above the stored one and no
     * higher than the target: for version 40, old 39 and new 48 give true, while old 40 gives
     * false because the data was already migrated.
     */
    private static boolean upgradeApplies(final int version, final int oldVersion, final int newVersion) {
        return oldVersion < version && newVersion >= version;
    }

}
