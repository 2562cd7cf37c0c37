package com.meldelia.levelup.core.ui.view;

/**
 * {@link CodeListener} implemented by the screens that show a {@link LevelUpCodeView}; it is
 * told through {@link #onStateChanged(boolean)} whether the code is still being generated.
 */
public interface OnStateChangedListener extends CodeListener {
}
