package com.meldelia.levelup.ui.fragment.navigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.util.IdGenerator;
import com.meldelia.levelup.ui.util.IntentFactory;
import com.meldelia.levelup.ui.fragment.AbstractContentFragment;

/**
 * A {@link Fragment} which provides the ability to create a password.
 */
public class NavigationListCreateLockFragment extends AbstractContentFragment implements
        View.OnClickListener {

    /**
     * Loader ID for enabling or disabling a lock.
     */
    protected static final int loaderId = IdGenerator.nextId();

    /**
     * Show the loaded lock state and make the item clickable.
     *
     * @param fragment the fragment to update.
     * @param password the loaded password, empty if there is none.
     */
    static void access$000(final NavigationListCreateLockFragment fragment, final String password) {
        fragment.updateLabel(!password.isEmpty());
        fragment.getView().findViewById(ViewIds.levelup_fragment_content).setOnClickListener(fragment);
        fragment.setContentVisible(true);
    }

    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup,
            final Bundle savedInstanceState) {
        return layoutInflater.inflate(LayoutIds.levelup_fragment_navigation_create_lock,
                viewGroup, false);
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Hidden until the password loader reports, so a stale label is never shown.
        setContentVisible(false);
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Uses a fixed loader ID from IdGenerator so it does not collide with other loaders in the
        // same activity.
        getLoaderManager().initLoader(loaderId, null, new PasswordLoaderCallbacks(this, (byte) 0));
    }

    @Override
    public void onClick(final View view) {
        startActivity(IntentFactory.createIntent(getActivity(),
                StringIds.levelup_activity_create_lock));
    }

    /**
     * Update the text of the view based on whether or not the password exists.
     *
     * @param passwordExists whether or not the password exists.
     */
    protected void updateLabel(final boolean passwordExists) {
        final int label = passwordExists ? StringIds.levelup_navigation_label_pin_lock_disable
                : StringIds.levelup_navigation_label_pin_lock_enable;

        final String name = getString(label);

        ((TextView) getView().findViewById(
                ViewIds.levelup_fragment_content)).setText(name);
    }
}
