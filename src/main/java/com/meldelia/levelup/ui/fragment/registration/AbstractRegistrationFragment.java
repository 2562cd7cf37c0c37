/*
 * First step of sign-in: the user enters an e-mail and submits it with button1 or the field's IME
 * action. That validates the field and sends a GET request for the registration of that address
 * through a LevelUpWorkerFragment. The result returns through a parcelable callback that finds
 * this fragment by its class-name tag and calls access$600. access$600 calls
 * onRegistrationReceived when a registration came back and onEmailSubmitted when it was null. Both
 * receive the e-mail read from the field again at result time, trimmed.
 */
package com.meldelia.levelup.ui.fragment.registration;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.meldelia.levelup.core.model.Registration;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.net.QueryParameters;
import com.meldelia.levelup.core.net.request.factory.LevelUpRequestBuilder;
import com.meldelia.levelup.core.net.request.factory.RegistrationRequestBuilder;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.core.util.Preconditions;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;
import com.meldelia.levelup.ui.util.TextValidator;
import com.meldelia.levelup.ui.util.ViewFinder;
import com.meldelia.levelup.ui.util.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractRegistrationFragment extends Fragment {

    /**
     * Validates the e-mail field and requests the registration for the entered address.
     */
    static void access$000(final AbstractRegistrationFragment fragment) {
        final View rootView = fragment.getView();
        if (rootView != null) {
            ViewUtils.hideKeyboard(rootView);
        }

        // Only the e-mail field is validated; an invalid value sends no request.
        if (TextValidator.validate(((EditText) ViewFinder.findView(rootView, android.R.id.text1)))) {
            // The builder supplies only its context; the request itself is assembled below.
            final LevelUpRequestBuilder requestBuilder = new RegistrationRequestBuilder(fragment.getActivity());

            final String email = fragment.getEmail();
            Preconditions.checkNotNull(email, "email");

            // The map starts with the default parameters from QueryParameters, then email is put
            // last. So if the defaults contained an email key, the typed address replaces it.
            final Map<String, String> query = new HashMap<>();
            QueryParameters.addDefaults(requestBuilder.context, query);
            query.put("email", email);

            // Builds a GET LevelUpRequest from the strings v15 and registration and the query map.
            final LevelUpRequest request = new LevelUpRequest(requestBuilder.context, HttpMethod.GET,
                    "v15", "registration", query, null);

            // The callback holds no fragment reference; access$600 is reached through the tag
            // lookup when the response arrives.
            LevelUpWorkerFragment.startRequest(
                    FormatUtils.checkNotNull(fragment.getFragmentManager()),
                    request,
                    new AbstractRegistrationFragment$RegistrationSubmitCallback());
        }
    }

    /**
     * Called when a registration for the e-mail address was received.
     *
     * @param emailAddress the e-mail address entered.
     * @param registration the received registration
     */
    protected abstract void onRegistrationReceived(String emailAddress, Registration registration);

    /**
     * Called when a registration for the given {@code emailAddress} was requested but no
     * registration was found.
     *
     * @param emailAddress the e-mail address entered
     */
    protected abstract void onEmailSubmitted(String emailAddress);

    @Override
    public final View onCreateView(final LayoutInflater inflater,
                        final ViewGroup container,
                        final Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.levelup_fragment_registration, container, false);
    }

    @Override
    public final void onViewCreated(final View view,
                        final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The e-mail field's IME action and the button1 click both run access$000.
        ViewUtils.setImeAction((EditText) ViewFinder.findView(view, android.R.id.text1),
                new RegistrationSubmitRunnable(this, (byte) 0));

        ViewFinder.findView(view, android.R.id.button1).setOnClickListener(
                new RegistrationFragmentClickListener(this, (byte) 0));
    }

    @Override
    public final void onViewStateRestored(final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Focus is requested only on first creation, leaving any restored focus alone.
        if (savedInstanceState == null) {
            ViewUtils.requestFocus(ViewFinder.findView(getView(), android.R.id.text1));
        }
    }

    /**
     * Method to extract a trimmed email address.
     *
     * @return the submitted email address
     */
    final String getEmail() {
        return FormatUtils.checkNotNull(((EditText) ViewFinder.findView(getView(), android.R.id.text1)).getText()
                .toString()
                .trim());
    }

    /**
     * Passes the result of the registration request on to the fragment.
     */
    static void access$600(final AbstractRegistrationFragment fragment,
                           final Registration registration) {
        // A null registration means none was returned for the address, so the subclass is told
        // only that the e-mail was submitted.
        if (registration != null) {
            fragment.onRegistrationReceived(fragment.getEmail(), registration);
        } else {
            fragment.onEmailSubmitted(fragment.getEmail());
        }
    }
}
