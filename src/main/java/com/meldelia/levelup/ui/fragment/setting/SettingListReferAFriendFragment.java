/*
 * Renders one settings row labelled from the refer-a-friend string; a tap starts the referral
 * activity that IntentFactory builds from its string id, with the fragment as its own click
 * listener.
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
 * Fragment which displays a single row allowing the user to launch the referral flow.
 */
@Deprecated
public final class SettingListReferAFriendFragment extends Fragment implements View.OnClickListener {

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // The single-row layout must provide android.R.id.text1 as a TextView, or the cast in
        // onViewCreated fails.
        return inflater.inflate(LayoutIds.levelup_list_item_single_row, container, false);
    }

    @Override
    public final void onViewCreated(final View root, final Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        ((TextView) root.findViewById(android.R.id.text1)).setText(getString(StringIds.levelup_setting_refer_a_friend));
        // Only the text1 view receives clicks.
        root.findViewById(android.R.id.text1).setOnClickListener(this);
    }

    @Override
    public final void onClick(final View v) {
        // getActivity() supplies the context for the intent.
        startActivity(IntentFactory.createIntent(getActivity(), StringIds.levelup_activity_refer_a_friend));
    }
}
