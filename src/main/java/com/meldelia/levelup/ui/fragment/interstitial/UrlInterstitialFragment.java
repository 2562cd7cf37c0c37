package com.meldelia.levelup.ui.fragment.interstitial;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.meldelia.levelup.core.model.Interstitial;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.util.ViewFinder;

/**
 * Shows a URL or navigation interstitial: a button, labelled with the interstitial's callout,
 * that opens the URL of its {@link Interstitial.UrlAction}. Created by
 * {@link InterstitialFragmentFactory}.
 */
public final class UrlInterstitialFragment extends Fragment {

    /**
     * The interstitial shown.
     */
    private Interstitial interstitial;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set by InterstitialFragmentFactory.createFragment; the order UUID it also stores is not
        // read here.
        interstitial = FormatUtils.checkNotNull((Interstitial) getArguments().getParcelable(
                InterstitialFragmentFactory.ARG_INTERSTITIAL));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.levelup_fragment_url_interstitial, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view under android.R.id.button1 in the layout must be a Button.
        final Button button = (Button) ViewFinder.findView(view, android.R.id.button1);
        final String calloutText = interstitial.getCalloutText();

        // Without a callout the button gets the generic label.
        if (TextUtils.isEmpty(calloutText)) {
            // TextUtils.isEmpty treats null and "" alike, so both get the generic label.
            button.setText(StringIds.levelup_callout_generic_interstitial);
        } else {
            button.setText(calloutText);
        }

        button.setOnClickListener(new UrlClickListener(this));
    }

    /**
     * @return the interstitial shown.
     */
    @NonNull
    public Interstitial getInterstitial() {
        return interstitial;
    }
}
