package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meldelia.levelup.core.model.Loyalty;
import com.meldelia.levelup.progress.LoyaltyProgressModel;
import com.meldelia.levelup.ui.IntegerResourceIds;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.fragment.rewards.RewardSelectionListener;
import com.meldelia.levelup.ui.util.IdGenerator;

/**
 * Cafeteria-mode rewards screen: the user's stored loyalty progress at the app's merchant
 * ({@code integer/levelup_locations_list_merchant_id}), and a button that closes the screen.
 */
public final class CafeteriaModeRewardsProgressFragment extends AbstractContentFragment {

    /**
     * The loader id of the stored loyalty.
     */
    private static final int LOYALTY_LOADER_ID = IdGenerator.nextId();

    /**
     * The id of the merchant whose loyalty is shown.
     */
    /* package */long e;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read once per creation from resources, before onActivityCreated starts the loader.
        e = getResources().getInteger(IntegerResourceIds.levelup_locations_list_merchant_id);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.levelup_fragment_cafeteria_mode_rewards, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.findViewById(android.R.id.button1).setOnClickListener(new CafeteriaRewardsCloseListener(this));

        // Shown once the loyalty has been loaded.
        setContentVisible(false);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initLoader keeps the loader across configuration changes, so the stored loyalty is not
        // reloaded on rotation.
        getLoaderManager().initLoader(LOYALTY_LOADER_ID, null, new CafeteriaLoyaltyLoaderCallbacks(this));
    }

    /**
     * Shows the progress of the loaded loyalty.
     *
     * @param loyalty the user's stored loyalty at the merchant.
     */
    /* package */void showLoyalty(@NonNull final Loyalty loyalty) {
        final View view = getView();
        // Without a view the loyalty is dropped and the content stays hidden.
        if (null != view) {
            ((RewardSelectionListener) view.findViewById(ViewIds.levelup_rewards_progress_view))
                    .showProgress(new LoyaltyProgressModel(getActivity(), loyalty));
            // Shown only after the progress is set, so the screen never appears without it.
            setContentVisible(true);
        }
    }
}
