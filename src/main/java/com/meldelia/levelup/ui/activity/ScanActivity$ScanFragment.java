/*
 * Fragment for the scanning screen. The first decoded barcode is acknowledged with a beep and/or
 * vibration and stored as a row in the scans table, then the claim screen opens and the activity
 * finishes. The feedback helper lives from onViewCreated to onDestroyView. Camera errors show at
 * most one error dialog, which closes the activity when dismissed.
 */
package com.meldelia.levelup.ui.activity;

import android.content.ContentResolver;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meldelia.levelup.app.scan.ui.feedback.BeepManager;
import com.meldelia.levelup.app.scan.ui.fragment.AbstractScanFragment;
import com.meldelia.levelup.core.storage.provider.ScansTable;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.util.IntentFactory;

/**
 * This fragment opens the camera and does resulting processing on decode.
 */
public class ScanActivity$ScanFragment extends AbstractScanFragment {
    /**
     * Set on the first decode and never cleared in this class, so later decodes delivered to the
     * same instance are ignored.
     */
    private boolean resultHandled;
    private BeepManager beepManager;

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.levelup_fragment_scan, container, false);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Built from the application context, not the activity.
        beepManager = new BeepManager(getActivity().getApplicationContext());
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The media player is released and the field cleared here. handleDecode dereferences
        // beepManager, so it must not run after this.
        if (this.beepManager != null) {
            if (this.beepManager.mediaPlayer != null) {
                this.beepManager.mediaPlayer.release();
            }
            this.beepManager = null;
        }
    }

    @Override
    public final FrameLayout getCameraContainer() {
        // Needs the fragment's view, so it is only valid between onCreateView and onDestroyView.
        return (FrameLayout) getView().findViewById(ViewIds.levelup_fragment_content);
    }


    /**
     * A valid barcode has been found, so give an indication of success and
     * return the results.
     *
     * @param rawResult The contents of the barcode.
     */
    @Override
    public final void handleDecode(final com.google.zxing.Result rawResult) {

        if (resultHandled) {
            return;
        }

        resultHandled = true;

        // beep only in normal ringer mode, vibrate unless the ringer is silent
        if (this.beepManager.mediaPlayer != null
                && AudioManager.RINGER_MODE_NORMAL == this.beepManager.audioManager.getRingerMode()) {
            this.beepManager.mediaPlayer.start();
        }
        if (this.beepManager.vibrator != null) {
            final int ringerMode = this.beepManager.audioManager.getRingerMode();
            if (AudioManager.RINGER_MODE_NORMAL == ringerMode
                    || AudioManager.RINGER_MODE_VIBRATE == ringerMode) {
                // 200L is the vibration length in milliseconds.
                this.beepManager.vibrator.vibrate(200L);
            }
        }

        // Stores the parsed display text rather than the raw barcode contents.
        final String result = com.google.zxing.client.result.ResultParser.parseResult(rawResult).getDisplayResult().toString();
        final ContentResolver resolver = getActivity().getContentResolver();
        resolver.insert(ScansTable.getContentUri(getActivity()),
                ScansTable.toContentValues(result));

        // The claim activity is started before finish(), so it replaces this screen.
        this.startActivity(IntentFactory.createIntent(getActivity(), StringIds.levelup_activity_claim));

        getActivity().finish();
    }

    @Override
    public final void onCameraError() {
        // A dialog already showing under this tag means repeated errors add no second dialog.
        if (getFragmentManager().findFragmentByTag(ScanActivity$CameraBasicDialogFragment.class.getName()) != null) {
            return;
        }

        new ScanActivity$CameraBasicDialogFragment().show(
                getFragmentManager(), ScanActivity$CameraBasicDialogFragment.class.getName());
    }
}
