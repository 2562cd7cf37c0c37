/*
 * Sign-up screen that collects first name, last name, e-mail (text1) and password (text2),
 * prefilling the e-mail from its arguments. Each resume restarts a location loader whose result is
 * kept in lastLocation for the sign-up request. Submitting from button1 or the last-name IME
 * action runs access$600, which validates all four fields and adds a LevelUpWorkerFragment for the
 * sign-up request. That worker gets a RegisterUserCallback carrying a login request for the same
 * e-mail and password plus a login callback. The login callback finds this fragment by its
 * class-name tag and calls onSignUpSubmitted.
 */
package com.meldelia.levelup.ui.fragment.registration;

import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.request.factory.LoginRequestBuilder;
import com.meldelia.levelup.core.net.request.factory.SignUpRequestBuilder;
import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.callback.RegisterUserCallback;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;
import com.meldelia.levelup.ui.util.IdGenerator;
import com.meldelia.levelup.ui.util.TextValidator;
import com.meldelia.levelup.ui.util.ViewFinder;
import com.meldelia.levelup.ui.util.ViewUtils;

public abstract class AbstractSignUpFragment extends Fragment {

    /**
     * The initial e-mail address.
     */
    private static final String emailArg = ClassKeyFactory.getKey(
            AbstractSignUpFragment.class, "email");

    /**
     * The loader ID for the location loader.
     */
    private static final int loaderId = IdGenerator.nextId();

    /**
     * Validates the sign up fields and, when all are valid, submits the sign up request followed
     * by a login with the same credentials.
     */
    static void access$600(final AbstractSignUpFragment fragment) {
        final View rootView = fragment.getView();
        if (rootView != null) {
            ViewUtils.hideKeyboard(rootView);
        }

        boolean hasValidData = true;

        // &= keeps all four validators running in the order last name, first name, password,
        // e-mail, instead of stopping at the first failure.
        hasValidData &= TextValidator.validate(
                (EditText) ViewFinder.findView(rootView, ViewIds.levelup_user_last_name));
        hasValidData &= TextValidator.validate(
                (EditText) ViewFinder.findView(rootView, ViewIds.levelup_user_first_name));
        hasValidData &= TextValidator.validate(
                (EditText) ViewFinder.findView(rootView, android.R.id.text2));
        hasValidData &= TextValidator.validate(
                (EditText) ViewFinder.findView(rootView, android.R.id.text1));

        if (hasValidData) {
            // The e-mail and names are trimmed, but the password is kept exactly as typed; the
            // same e-mail and password strings go into both requests.
            final String email = FormatUtils.checkNotNull(
                    ((EditText) ViewFinder.findView(fragment.getView(), android.R.id.text1)).getText())
                    .toString().trim();
            final String password = FormatUtils.checkNotNull(
                    ((EditText) ViewFinder.findView(fragment.getView(), android.R.id.text2)).getText())
                    .toString();

            // lastLocation is still null if no location has loaded yet, and it is passed as it is.
            final AbstractRequest signUpRequest = new SignUpRequestBuilder(fragment.getActivity(), null)
                    .buildSignUpRequest(
                            FormatUtils.checkNotNull(((EditText) ViewFinder.findView(fragment.getView(),
                                    ViewIds.levelup_user_first_name)).getText()).toString().trim(),
                            FormatUtils.checkNotNull(((EditText) ViewFinder.findView(fragment.getView(),
                                    ViewIds.levelup_user_last_name)).getText()).toString().trim(),
                            email, password, fragment.lastLocation);
            final AbstractRequest loginRequest =
                    new LoginRequestBuilder(fragment.getActivity()).buildLoginRequest(email, password);

            // The worker is built before the duplicate check but added only when no fragment with
            // its class-name tag exists. While such a worker is still in the manager, another
            // submit adds nothing.
            final LevelUpWorkerFragment workerFragment = LevelUpWorkerFragment.newInstance(signUpRequest,
                    new RegisterUserCallback(loginRequest, new AbstractSignUpFragment$LoginSubmitCallback()));

            if (fragment.getFragmentManager().findFragmentByTag(workerFragment.getClass().getName()) == null) {
                fragment.getFragmentManager().beginTransaction().add(workerFragment, workerFragment.getClass().getName()).commit();
            }
        }
    }

    /**
     * Receive a sign up submission from this {@code Fragment}.
     * @param owningActivity the owner of this {@code Fragment}.
     *
     */
    protected abstract void onSignUpSubmitted(FragmentActivity owningActivity);

    /**
     * Add the args expected by this {@code Fragment} to the given {@link Bundle}.
     * @param args the Bundle to modify.
     * @param email the initial address to populate the e-mail field with.
     */
    public final void putEmailArgs(final Bundle args, final String email) {
        // Replaces the fragment's arguments with args, then writes the e-mail under the key built
        // by ClassKeyFactory for this class.
        super.setArguments(args);
        args.putString(emailArg, email);
    }

    /**
     * The user's last known location.
     */
    Location lastLocation;

    /**
     * Location callbacks.
     */
    private final SignUpLocationCallbacks locationCallbacks = new SignUpLocationCallbacks(this, (byte) 0);

    @Override
    public final View onCreateView(final LayoutInflater inflater,
                        final ViewGroup container,
                        final Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.levelup_fragment_sign_up, container, false);
    }

    @Override
    public final void onViewCreated(final View view,
                        final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewFinder.findView(view, ViewIds.levelup_terms_and_conditions);

        ((Button) ViewFinder.findView(view, android.R.id.button1)).setText(getString(
                StringIds.levelup_sign_up_submit_button_text_format,
                new Object[]{getString(StringIds.app_name)}));

        // Prefilled only on first creation, so restored field text is not overwritten by the
        // argument.
        if (savedInstanceState == null) {
            ((EditText) ViewFinder.findView(view, android.R.id.text1))
                    .setText(getArguments().getString(emailArg));
        }

        // The IME action is set on the last-name field; it and button1 both run the same
        // submission.
        ViewUtils.setImeAction((EditText) ViewFinder.findView(view, ViewIds.levelup_user_last_name),
                new SignUpRunnable(this));

        ViewFinder.findView(view, android.R.id.button1).setOnClickListener(new SignUpClickListener(this));
    }

    @Override
    public final void onResume() {
        super.onResume();

        // restartLoader replaces any earlier loader with this id, so each resume starts a new
        // location load.
        getActivity().getSupportLoaderManager().restartLoader(loaderId, null, locationCallbacks);
    }

    @Override
    public final void onViewStateRestored(final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState == null) {
            final EditText email = (EditText) ViewFinder.findView(getView(), android.R.id.text1);
            final EditText password = (EditText) ViewFinder.findView(getView(), android.R.id.text2);

            EditText tempViewToFocus = null;

            /*
             * If email is empty, prioritize it. Second, the password.
             */
            if (email.length() == 0) {
                tempViewToFocus = email;
            } else if (password.length() == 0) {
                tempViewToFocus = password;
            }

            // When both fields are filled, no focus is requested.
            if (tempViewToFocus != null) {
                ViewUtils.requestFocus(tempViewToFocus);
            }
        }
    }
}
