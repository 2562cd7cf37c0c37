package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.meldelia.levelup.ui.ViewIds;

public abstract class AbstractContentFragment extends Fragment {
    /**
     * Sets {@code args} as the arguments of this fragment; subclasses put their own values into the
     * same bundle afterwards.
     *
     * @param args the arguments bundle.
     */
    public void putContentArguments(final Bundle args) {
        setArguments(args);
    }

    /**
     * Shows or hides the content view and progress bar.
     *
     * @param visible if {@code true}, the content view is shown and the progress view is hidden.
     *            if {@code false}, the progress view is shown and the content view is hidden.
     */
    public void setContentVisible(final boolean visible) {
        // The layout must hold both R.id.levelup_fragment_content and android.R.id.progress, and
        // this may only be called once the view exists.
        if (null == getView()) {
            throw new IllegalStateException("Fragment.getView() returned null");
        }

        final View content =
                getView().findViewById(ViewIds.levelup_fragment_content);

        if (null == content) {
            throw new RuntimeException(
                    "layout did not contain" + " R.id.levelup_fragment_content");
        }

        final View progress = getView().findViewById(android.R.id.progress);

        if (null == progress) {
            throw new RuntimeException(
                    "layout did not contain" + " android.R.id.progress");
        }

        final int stToStart, stFromStart;
        final int vToStart, vFromStart;

        // Animate only when the view being shown is currently hidden.
        final boolean animate;

        if (visible) {
            // If the target view is already visible, any running animation is cleared so repeat
            // calls do not flicker.
            animate = content.getVisibility() != View.VISIBLE;

            stToStart = android.R.anim.fade_in;
            stFromStart = android.R.anim.fade_out;

            vToStart = View.VISIBLE;
            vFromStart = View.GONE;
        } else {
            animate = progress.getVisibility() != View.VISIBLE;

            stToStart = android.R.anim.fade_out;
            stFromStart = android.R.anim.fade_in;

            vToStart = View.GONE;
            vFromStart = View.VISIBLE;
        }

        if (animate) {
            content.startAnimation(AnimationUtils.loadAnimation(getActivity(), stToStart));
            progress.startAnimation(AnimationUtils.loadAnimation(getActivity(), stFromStart));
        } else {
            content.clearAnimation();
            progress.clearAnimation();
        }

        // Visibility is set after the animation starts, so the fade runs while the view switches
        // state.
        content.setVisibility(vToStart);
        progress.setVisibility(vFromStart);
    }
}
