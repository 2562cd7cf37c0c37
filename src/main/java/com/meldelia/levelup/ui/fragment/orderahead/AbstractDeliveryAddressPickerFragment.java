/*
 * Base fragment for picking a delivery address while ordering ahead. On first creation it sends a
 * GET request for user_addresses through LevelUpWorkerFragment with a
 * UserAddressListRefreshCallback. onActivityCreated then starts a loader with
 * DeliveryAddressLoaderCallbacks. onViewCreated builds the list, its empty view and its button,
 * and hides the content until access$000 shows it again. While the fragment is started, the action
 * bar shows a clear icon in place of the up arrow and hides the home icon; onStop reverts both.
 */
package com.meldelia.levelup.ui.fragment.orderahead;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.meldelia.levelup.core.model.UserAddress;
import com.meldelia.levelup.core.net.AccessTokenCacheRetriever;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.request.factory.RequestConfig;
import com.meldelia.levelup.core.net.request.factory.UserAddressRequestFactory;
import com.meldelia.levelup.ui.DrawableResourceIds;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.orderahead.DeliveryAddressAdapter;
import com.meldelia.levelup.ui.orderahead.ParcelableListAdapter;
import com.meldelia.levelup.ui.callback.UserAddressListRefreshCallback;
import com.meldelia.levelup.ui.fragment.AbstractContentFragment;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;
import com.meldelia.levelup.ui.util.IdGenerator;
import com.meldelia.levelup.ui.util.ViewFinder;

/**
 * Allows users to pick a delivery address when ordering ahead.
 */
public abstract class AbstractDeliveryAddressPickerFragment extends AbstractContentFragment {
    /**
     * A single IdGenerator id shared by all instances of this class, used for the address loader.
     */
    private static final int loaderId = IdGenerator.nextId();
    /**
     * Assigned in onViewCreated, so it stays null until the view has been created.
     */
    protected ParcelableListAdapter<UserAddress> adapter;

    /**
     * Makes the content visible on the given fragment, undoing the hide in onViewCreated.
     */
    static void access$000(final AbstractDeliveryAddressPickerFragment fragment) {
        fragment.setContentVisible(true);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fetch is sent only on first creation; a restore with saved state starts no new
        // request here.
        if (savedInstanceState == null) {
            // The factory serves only as a RequestConfig supplying the context and token
            // retriever; the request itself is built directly below.
            final RequestConfig config = new UserAddressRequestFactory(getActivity(), new AccessTokenCacheRetriever());
            final LevelUpRequest request = new LevelUpRequest(config.context, HttpMethod.GET, "v15",
                    "user_addresses", null, null,
                    config.accessTokenRetriever);
            // The callback is built from the request and its own class name, and the worker
            // fragment is reached through this fragment's manager.
            LevelUpWorkerFragment.startRequest(getFragmentManager(), request, new UserAddressListRefreshCallback(request,
                    UserAddressListRefreshCallback.class.getName()));
        }
    }


    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                   final Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.levelup_fragment_delivery_address_picker, container, false);
    }

    @Override
    public final void onViewCreated(final View v, final Bundle savedInstanceState) {
        // Each new view gets a new adapter, replacing any earlier one.
        adapter = new DeliveryAddressAdapter();

        final ListView list = (ListView) ViewFinder.findView(v, android.R.id.list);
        list.setAdapter(adapter);
        // The empty view shows while the adapter has no rows.
        list.setEmptyView(ViewFinder.findView(v, android.R.id.empty));
        list.setOnItemClickListener(new DeliveryAddressItemClickListener(this));

        ViewFinder.findView(v, android.R.id.button1).setOnClickListener(
                new DeliveryAddressClickListener(this));

        // Content stays hidden until access$000 is called.
        setContentVisible(false);
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initLoader reuses an existing loader with this id instead of creating a new one, so data
        // survives configuration changes.
        getLoaderManager().initLoader(loaderId, null, new DeliveryAddressLoaderCallbacks(this, (byte) 0));

        // Action bar changes apply only when the host is an AppCompatActivity that has a support
        // action bar.
        if (getActivity() instanceof AppCompatActivity) {
            final android.support.v7.app.ActionBar actionBar = ((AppCompatActivity) getActivity())
                    .getDelegate().getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(StringIds.levelup_delivery_address_picker_title);
                actionBar.setDisplayShowHomeEnabled(false);
                actionBar.setHomeAsUpIndicator(DrawableResourceIds.abc_ic_clear_mtrl_alpha);
            }
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Shows the clear icon again each time the fragment becomes visible.
        if (getActivity() instanceof AppCompatActivity) {
            final android.support.v7.app.ActionBar actionBar = ((AppCompatActivity) getActivity()).getDelegate().getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowHomeEnabled(false);
                actionBar.setHomeAsUpIndicator(DrawableResourceIds.abc_ic_clear_mtrl_alpha);
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Reverts what onStart did: the home icon is shown again, and 0 restores the theme's
        // default up indicator. The title set in onActivityCreated is left as it is.
        if(getActivity() instanceof AppCompatActivity) {
            final android.support.v7.app.ActionBar actionBar = ((AppCompatActivity) getActivity()).getDelegate().getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setHomeAsUpIndicator(0);
            }
        }
    }

    protected abstract void onAddressPickerAction();

    /**
     * Called when the picker's button ({@code android.R.id.button1}) is clicked.
     */
    protected abstract void onAddressButtonClicked();

    protected abstract void onAddressListChanged();
}
