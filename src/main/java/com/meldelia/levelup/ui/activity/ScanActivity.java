package com.meldelia.levelup.ui.activity;

import android.os.Bundle;

import com.meldelia.levelup.ui.R;

/**
 * Scans the QR code of a campaign with the camera ({@link ScanActivity$ScanFragment}); the code
 * read is stored as the latest scan and the claim screen claims it.
 */
public final class ScanActivity extends NavigationActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Nothing is added in code, so recreation needs no savedInstanceState check here.
        setContentView(R.layout.levelup_activity_scan);
        setTitle(R.string.levelup_title_scan);
    }
}
