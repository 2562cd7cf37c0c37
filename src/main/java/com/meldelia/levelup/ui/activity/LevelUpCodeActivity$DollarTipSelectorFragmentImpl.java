/*
 * Slides the payment-code fragment's view when the tip keypad opens or closes, and hands each
 * chosen tip amount to that fragment as a USCentTip. Both methods find the code fragment by the
 * class name of LevelUpCodeActivity$LevelUpCodeFragmentImpl, which is the tag it is registered
 * under.
 */
package com.meldelia.levelup.ui.activity;

import android.animation.ObjectAnimator;
import android.support.v4.app.Fragment;
import android.view.View;

import com.meldelia.levelup.core.model.tip.USCentTip;
import com.meldelia.levelup.ui.IntegerResourceIds;
import com.meldelia.levelup.ui.fragment.AbstractLevelUpCodeFragment;
import com.meldelia.levelup.ui.fragment.tip.AbstractKeypadTipSelectorFragment;

/**
 * Keypad tip selector that passes the selected dollar tip to the code fragment as a tip model.
 */
public final class LevelUpCodeActivity$DollarTipSelectorFragmentImpl extends
        AbstractKeypadTipSelectorFragment {

    /**
     * Does nothing if the code fragment or its view is missing, for example before the view has
     * been created.
     */
    @Override
    public final void onKeypadVisibilityChanged(final int visibility) {
        // Animate the layout change.
        final Fragment codeFragment = getFragmentManager().findFragmentByTag(
                LevelUpCodeActivity$LevelUpCodeFragmentImpl.class.getName());

        if (null != codeFragment) {

            final View codeFragmentView = codeFragment.getView();

            if (null != codeFragmentView) {
                // For a 400-pixel-high view, VISIBLE moves it to translationY -400, a full view
                // height up, and any other visibility moves it back to 0.
                final ObjectAnimator codeFragmentAnimator = ObjectAnimator.ofFloat(
                        codeFragmentView,
                        "translationY",
                        visibility == View.VISIBLE ? -codeFragmentView.getHeight() : 0f);
                codeFragmentAnimator.setDuration(getResources().getInteger(
                        IntegerResourceIds.levelup_short_animation_time));
                codeFragmentAnimator.start();
            }
        }
    }

    @Override
    public final void setTipAmount(final int newAmount) {
        // The base class records the amount first, and then the same amount reaches the code
        // fragment.
        super.setTipAmount(newAmount);
        // The code fragment must already be attached under this tag, because the cast result is
        // used without a null check.
        final AbstractLevelUpCodeFragment codeFragment =
                (AbstractLevelUpCodeFragment) getFragmentManager().findFragmentByTag(
                        LevelUpCodeActivity$LevelUpCodeFragmentImpl.class.getName());
        codeFragment.setTip(new USCentTip(newAmount));
    }
}
