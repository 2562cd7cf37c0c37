/*
 * Shows one settings row for the legal terms; tapping it opens the terms URL from a string
 * resource in whatever app handles ACTION_VIEW, and shows a toast if that cannot be done.
 */
package com.meldelia.levelup.ui.fragment.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;

/**
 * Fragment showing a single row allowing users to see the legal terms.
 */
public final class SettingListLegalFragment extends Fragment implements View.OnClickListener {

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.levelup_list_item_single_row, container, false);
    }

    @Override
    public final void onViewCreated(final View root, final Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);

        ((TextView) root.findViewById(android.R.id.text1)).setText(getString(StringIds.levelup_setting_terms_title));
        root.findViewById(android.R.id.text1).setOnClickListener(this);
    }

    @Override
    public final void onClick(final View v) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        // The URL is read at click time from StringIds.levelup_url_legal.
        intent.setData(Uri.parse(getString(StringIds.levelup_url_legal)));

        // startActivity throws ActivityNotFoundException when no app can view the URL and
        // SecurityException when the chosen activity cannot be launched; both end in the same long
        // toast instead of a crash.
        try {
            startActivity(intent);
        } catch (final ActivityNotFoundException e) {
            // Toast.makeText here takes a string resource id directly.
            Toast.makeText(getActivity(), StringIds.levelup_global_application_is_not_available, Toast.LENGTH_LONG).show();
        } catch (final SecurityException e) {
            Toast.makeText(getActivity(), StringIds.levelup_global_application_is_not_available, Toast.LENGTH_LONG).show();
        }
    }
}
