/*
 * Ties the fragment's content visibility to a toggle, inverted: state true hides the content and
 * false shows it.
 */
package com.meldelia.levelup.ui.fragment;

import com.meldelia.levelup.core.ui.view.OnStateChangedListener;

final class QrCodeToggleListener implements OnStateChangedListener {
    final AbstractQrCodeFragment fragment;

    QrCodeToggleListener(AbstractQrCodeFragment abstractQrCodeFragment) {
        this.fragment = abstractQrCodeFragment;
    }

    @Override
    public final void onStateChanged(boolean z) {
        this.fragment.setContentVisible(!z);
    }
}
