/*
 * Shows a single settings row labelled from the log-out string and hands its clicks to
 * LogOutClickListener, which starts the log-out activity.
 */
package com.meldelia.levelup.ui.fragment.setting;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;

/**
 * Fragment showing a log out row.
 */
public final class SettingListLogOutFragment extends Fragment {

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The view is not attached here, because the fragment manager adds the returned view to
        // its container.
        return inflater.inflate(LayoutIds.levelup_list_item_single_row, container, false);
    }

    @Override
    public final void onViewCreated(final View root, final Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        ((TextView) root.findViewById(android.R.id.text1)).setText(getString(StringIds.levelup_setting_log_out));
        // A new listener is made each time the view is created, and it holds this fragment so it
        // can reach the activity.
        root.findViewById(android.R.id.text1).setOnClickListener(new LogOutClickListener(this));
    }

}
