package com.meldelia.levelup.ui.activity;

import android.os.Bundle;

import com.meldelia.levelup.core.model.AppConstants;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.fragment.WebViewLoadingFragment;
import com.meldelia.levelup.ui.util.IdGenerator;

/**
 * Shows the menu web page once the app constants have loaded.
 */
public final class MenuActivity extends NavigationActivity {

    /**
     * The ID for the loader that retrieves the {@link AppConstants} containing the menu URL.
     */
    /* package */static final int LOADER_MENU = IdGenerator.nextId();

    /**
     * Adds the menu web view fragment if the constants have a menu URL and it isn't shown yet.
     *
     * @param activity the activity to show the menu in.
     * @param constants the loaded app constants.
     */
    static void onConstantsLoaded(final MenuActivity activity, final AppConstants constants) {
        final String menuUrl = constants.getMenuUrl();
        // Without a menu URL no fragment is added.
        if (menuUrl != null) {
            final String name = WebViewLoadingFragment.class.getName();
            // The class name is also the tag used in the add below, so a repeated loader result
            // does not add a second web view.
            if (activity.getSupportFragmentManager().findFragmentByTag(name) == null) {
                final WebViewLoadingFragment fragment = new WebViewLoadingFragment();
                // The internal-prefix string goes in the second URL slot, the same slot
                // OnlineOrderingActivity fills with the page's base URL.
                fragment.putUrlArguments(new Bundle(), menuUrl,
                        activity.getString(StringIds.levelup_url_menu_internal_prefix));
                activity.getSupportFragmentManager().beginTransaction().add(ViewIds.levelup_activity_content, fragment, name).commitAllowingStateLoss();
            }
        }
    }

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.levelup_activity_menu);
        setTitle(StringIds.levelup_title_menu);
        getSupportLoaderManager().initLoader(LOADER_MENU, null,
                new MenuConstantsLoaderCallbacks(this, (byte) 0));
    }
}
