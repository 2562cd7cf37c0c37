/*
 * Renders a single settings row labelled from a string resource; tapping the label starts the
 * attributions activity that IntentFactory creates from its string id.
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
 * Fragment showing a single row allowing users to view an attribution activity.
 */
@Deprecated
public final class SettingListAttributionFragment extends Fragment implements View.OnClickListener {

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // The single-row layout must contain an android.R.id.text1 TextView, which onViewCreated
        // looks up twice.
        return inflater.inflate(LayoutIds.levelup_list_item_single_row, container, false);
    }

    @Override
    public final void onViewCreated(final View root, final Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        ((TextView) root.findViewById(android.R.id.text1)).setText(getString(StringIds.levelup_setting_attribution_row_title));
        // Clicks on the label route back to this fragment's onClick.
        root.findViewById(android.R.id.text1).setOnClickListener(this);
    }

    @Override
    public final void onClick(final View v) {
        // getActivity() supplies the context IntentFactory needs to build the intent.
        startActivity(IntentFactory.createIntent(getActivity(), StringIds.levelup_activity_attributions));
    }
}
