package com.meldelia.levelup.push;

import com.meldelia.levelup.ui.R;

/**
 * Resource IDs of the strings used by the push package.
 */
public final class StringIds {

    /**
     * Each value is the generated R constant of the resource with the same name, so it always
     * names the resource in the packaged table.
     */
    public static final int app_name = R.string.app_name;
    public static final int levelup_activity_push_default = R.string.levelup_activity_push_default;
    public static final int levelup_activity_push_permissions_request =
            R.string.levelup_activity_push_permissions_request;
    public static final int levelup_activity_push_receipt = R.string.levelup_activity_push_receipt;
    public static final int levelup_activity_push_refer_a_friend =
            R.string.levelup_activity_push_refer_a_friend;
    /**
     * The sender ID comes from resources, so an app sets its own by overriding this string.
     */
    public static final int levelup_gcm_sender_id = R.string.levelup_gcm_sender_id;
}
