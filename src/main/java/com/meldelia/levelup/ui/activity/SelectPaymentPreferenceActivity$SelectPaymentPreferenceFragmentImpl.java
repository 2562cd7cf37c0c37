package com.meldelia.levelup.ui.activity;

import com.meldelia.levelup.ui.fragment.AbstractSelectPaymentPreferenceFragment;

/**
 * Payment preference fragment that closes its activity once a preference is submitted.
 */
public final class SelectPaymentPreferenceActivity$SelectPaymentPreferenceFragmentImpl extends
        AbstractSelectPaymentPreferenceFragment {

    @Override
    public final void onPaymentPreferenceSubmitted() {
        this.getActivity().finish();
    }

}
