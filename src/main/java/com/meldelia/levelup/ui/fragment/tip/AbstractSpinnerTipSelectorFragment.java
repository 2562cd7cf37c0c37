/*
 * Inflates the tip selector layout, fills its spinner with the preset tip amounts from
 * TipPreferences, preselects the zero amount and registers the fragment itself as the spinner's
 * item-selected listener, so subclasses get each choice.
 */
package com.meldelia.levelup.ui.fragment.tip;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.meldelia.levelup.data.tip.TipPreferences;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.ViewIds;

import java.util.Arrays;

/**
 * A tip selector that offers the preset tip amounts in a {@link Spinner}. Subclasses receive
 * the selections as its {@link AdapterView.OnItemSelectedListener}.
 */
public abstract class AbstractSpinnerTipSelectorFragment extends AbstractGenericTipSelectorFragment
        implements AdapterView.OnItemSelectedListener {

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.levelup_fragment_tip_selector,
                container, false);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Spinner spinner = (Spinner) view.findViewById(ViewIds.levelup_spinner);
        spinner.setAdapter(new TipAmountAdapter(
                TipPreferences.getTipAmounts(getActivity())));

        // Arrays.binarySearch expects the amounts sorted ascending; with amounts {0, 10, 15, 20}
        // it returns index 0.
        spinner.setSelection(Arrays.binarySearch(TipPreferences.getTipAmounts(getActivity()), 0));
        // Subclasses get each chosen position, which indexes the same tip amount array given to
        // the adapter.
        spinner.setOnItemSelectedListener(this);
    }
}
