package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.meldelia.levelup.core.ui.view.CodeListener;
import com.meldelia.levelup.core.ui.view.LevelUpCodeView;
import com.meldelia.levelup.core.ui.view.QrCodeEncoder;
import com.meldelia.levelup.core.ui.view.QrCodeGenerator;
import com.meldelia.levelup.core.ui.view.QrCodeSource;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.util.DefaultQrCodeSource;
import com.meldelia.levelup.ui.util.ViewFinder;

/**
 * Displays a LevelUp QR code.
 */
public abstract class AbstractQrCodeFragment extends AbstractContentFragment {

    /**
     * The code view.
     */
    LevelUpCodeView mCodeView;

    /**
     * The code listener.
     */
    private final CodeListener mCodeListener = new QrCodeToggleListener(this);

    /**
     * The QR code generator.
     */
    protected QrCodeGenerator mQrCodeGenerator;

    /**
     * The QR code source.
     */
    protected QrCodeSource mQrCodeSource;

    /**
     * Refreshes the QR code.
     */
    protected abstract void refreshQrCode();

    /**
     * Whether or not the QR code may be shown.
     * 
     * @return {@code true} if the QR code may be shown.
     */
    protected abstract boolean shouldShowQrCode();

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass may assign mQrCodeSource before this runs; DefaultQrCodeSource is used only
        // when none was set.
        if (null == mQrCodeSource) {
            mQrCodeSource = new DefaultQrCodeSource();
        }
        // A new generator is built on every call and always wraps whatever source is current at
        // that moment.
        mQrCodeGenerator = new QrCodeGenerator(mQrCodeSource, new QrCodeEncoder());
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mCodeView = (LevelUpCodeView) ViewFinder.findView(view, ViewIds.levelup_code);
        // The listener is attached for each new view and cleared again in onDestroyView(), so the
        // view holds it only in between.
        mCodeView.codeListener = mCodeListener;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // Null the listener.
        mCodeView.codeListener = null;
    }
}
