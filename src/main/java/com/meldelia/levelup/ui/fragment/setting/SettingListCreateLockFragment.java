/*
 * Reuses the pin-lock creation behaviour of NavigationListCreateLockFragment but swaps in a
 * settings layout and a settings-style label.
 */
package com.meldelia.levelup.ui.fragment.setting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.fragment.navigation.NavigationListCreateLockFragment;

/**
 * Fragment for creating a new pin lock.
 */
public final class SettingListCreateLockFragment extends NavigationListCreateLockFragment {

    @Override
    public final View onCreateView(final LayoutInflater inflater,
            final ViewGroup container, final Bundle savedInstanceState) {
        // The layout must hold a TextView with id levelup_fragment_content for updateLabel to
        // fill.
        return inflater.inflate(LayoutIds.levelup_fragment_setting_create_lock, container, false);
    }

    @Override
    protected final void updateLabel(final boolean lockExists) {
        // When a lock exists the label offers to disable it, and otherwise it offers to enable it.
        // The label is reached through getView(), so this must run only while the view exists.
        final String labelText =
                getString(lockExists ? StringIds.levelup_setting_disable_pin_lock : StringIds.levelup_setting_enable_pin_lock);
        ((TextView) getView().findViewById(ViewIds.levelup_fragment_content)).setText(labelText);
    }
}
