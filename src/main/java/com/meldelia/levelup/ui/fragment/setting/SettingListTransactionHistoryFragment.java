/*
 * Shows a single settings row labelled with the transaction history string; a tap starts the
 * transaction history activity that IntentFactory builds from its string id, with this fragment
 * handling the click.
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
 * Fragment showing a single row allowing users view to their transaction history.
 */
@Deprecated
public final class SettingListTransactionHistoryFragment extends Fragment implements View.OnClickListener {

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        // The returned view is left unattached so the fragment manager can add it to the
        // container.
        return inflater.inflate(LayoutIds.levelup_list_item_single_row, container, false);
    }

    @Override
    public final void onViewCreated(final View root, final Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        ((TextView) root.findViewById(android.R.id.text1)).setText(getString(StringIds.levelup_setting_transaction_history));
        // The label and the click target are the same text1 view.
        root.findViewById(android.R.id.text1).setOnClickListener(this);
    }

    @Override
    public final void onClick(final View v) {
        // getActivity() gives IntentFactory the context it needs to build the intent.
        startActivity(IntentFactory.createIntent(getActivity(), StringIds.levelup_activity_transaction_history));
    }
}
