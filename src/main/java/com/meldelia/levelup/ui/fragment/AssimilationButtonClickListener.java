package com.meldelia.levelup.ui.fragment;

import android.view.View;

/**
 * {@link View.OnClickListener} for assimilation buttons.
 */
final class AssimilationButtonClickListener implements View.OnClickListener {

    /** Fragment we're attached to. */
    final AbstractAssimilationFragment fragment;

    /**
     * @param f the {@link AbstractAssimilationFragment} who owns all of the views we're handling.
     */
    private AssimilationButtonClickListener(final AbstractAssimilationFragment f) {
        this.fragment = f;
    }

    /**
     * @param f the {@link AbstractAssimilationFragment} who owns all of the views we're handling.
     * @param unused not used.
     */
    /* package */AssimilationButtonClickListener(final AbstractAssimilationFragment f, final byte unused) {
        this(f);
    }

    @Override
    public void onClick(final View view) {

        // Only the two standard button ids act; other views are ignored.
        switch (view.getId()) {
            case android.R.id.button1:
                fragment.submit();
                break;

            case android.R.id.button2:
                fragment.onNegativeButtonClick();
                break;

            default:
                break;
        }

    }
}
