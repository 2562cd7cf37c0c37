/*
 * Shows the referral code as a QR code with a caption naming the app, or hides both when no code
 * is known. The loader started in onCreate receives this fragment. refreshQrCode draws whatever
 * mReferralCode holds when it runs, and shouldShowQrCode allows drawing only for a non-empty code.
 */
package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.util.IdGenerator;
import com.meldelia.levelup.ui.util.ViewFinder;

/**
 * Displays the referral code and its QR code.
 * 
 * @see com.meldelia.levelup.core.model.referrals.Referral
 * @see ReferAFriendCodeLoaderCallbacks
 */
public class ReferAFriendCodeFragment extends AbstractQrCodeFragment {

    /**
     * The global ID of the loader used to fetch the Referral.
     */
    protected static final int LOADER_ID = IdGenerator.nextId();

    /**
     * Code, which was retrieved from the server.
     */
    String mReferralCode;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initLoader in onCreate returns the loader that is already running for this ID instead of
        // starting a second one.
        getLoaderManager().initLoader(LOADER_ID, null, new ReferAFriendCodeLoaderCallbacks(this));
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.levelup_fragment_refer_a_friend_code, container, false);
    }

    @Override
    protected final boolean shouldShowQrCode() {
        return !TextUtils.isEmpty(mReferralCode);
    }

    @Override
    protected final void refreshQrCode() {
        // TextUtils.isEmpty treats null as empty, so the null check adds nothing beyond
        // shouldShowQrCode. A null or empty code hides both the caption and the code view.
        if (shouldShowQrCode() && null != mReferralCode) {
            mCodeView.setCode(mReferralCode, mQrCodeGenerator);
            ((TextView) ViewFinder.findView(getView(), android.R.id.text2)).setText(getString(
                    StringIds.levelup_refer_a_friend_qr_format, getString(StringIds.app_name)));
        } else {
            ViewFinder.findView(getView(), android.R.id.text2).setVisibility(View.GONE);
            mCodeView.setVisibility(View.GONE);
        }
    }
}
