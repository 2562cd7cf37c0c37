/*
 * Shows one settings row for support tickets; tapping it starts the support activity that
 * IntentFactory builds from a string id, and the fragment serves as the click listener.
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
import com.meldelia.levelup.ui.util.IntentFactory;

/**
 * Fragment showing a single row allowing users to file support tickets.
 */
@Deprecated
public final class SettingListSupportTicketFragment extends Fragment implements View.OnClickListener {

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(LayoutIds.levelup_list_item_single_row, container, false);
    }

    @Override
    public final void onViewCreated(final View root, final Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        ((TextView) root.findViewById(android.R.id.text1)).setText(getString(StringIds.levelup_setting_support_ticket));
        // text1 is looked up a second time here for the listener, so the label and the tap target
        // are the same view.
        root.findViewById(android.R.id.text1).setOnClickListener(this);
    }

    @Override
    public final void onClick(final View v) {
        startActivity(IntentFactory.createIntent(getActivity(), StringIds.levelup_activity_support));
    }
}
