/*
 * Login screen for a given Registration, whose arguments carry the required registration (checked
 * in onAttach) and an initial e-mail. onViewCreated fills the header, description and password
 * hint from the registration, and wires both buttons and the password field's IME action.
 * Submitting runs access$000, which validates both fields and starts a login request on a
 * LevelUpWorkerFragment with a parcelable callback. That callback later finds this fragment by the
 * tag AbstractLoginFragment's class name and calls onLoginSubmitted, so a subclass must be added
 * under that tag to receive it.
 */
package com.meldelia.levelup.ui.fragment.registration;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meldelia.levelup.core.model.Registration;
import com.meldelia.levelup.core.net.AbstractRequest;
import com.meldelia.levelup.core.net.request.factory.LoginRequestBuilder;
import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.core.util.FormatUtils;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.fragment.LevelUpWorkerFragment;
import com.meldelia.levelup.ui.util.TextValidator;
import com.meldelia.levelup.ui.util.ViewFinder;
import com.meldelia.levelup.ui.util.ViewUtils;

public abstract class AbstractLoginFragment extends Fragment {

    /**
     * The registration which we're trying to sign in to.
     */
    private static final String registrationExtra = ClassKeyFactory.getKey(
            AbstractLoginFragment.class, "registration");

    /**
     * The initial e-mail address entered.
     */
    private static final String emailExtra = ClassKeyFactory.getKey(
            AbstractLoginFragment.class, "email");

    /**
     * Validates the password and e-mail fields and submits a login request when both are valid.
     */
    static void access$000(final AbstractLoginFragment fragment) {
        // getView is null before the view exists or after it is gone; the keyboard is hidden only
        // when there is a view.
        final View rootView = fragment.getView();
        if (rootView != null) {
            ViewUtils.hideKeyboard(rootView);
        }

        // Because &= does not short-circuit, both validators always run, rather than stopping at
        // the first invalid field; text2 is the password and text1 the e-mail.
        boolean hasValidData = true;

        hasValidData &= TextValidator.validate(
                ((EditText) ViewFinder.findView(rootView, android.R.id.text2)));
        hasValidData &= TextValidator.validate(
                ((EditText) ViewFinder.findView(rootView, android.R.id.text1)));

        if (hasValidData) {
            final LoginRequestBuilder loginRequestBuilder =
                    new LoginRequestBuilder(fragment.getActivity());

            // The e-mail comes trimmed from getEmail, while the password text is passed exactly as
            // typed.
            final AbstractRequest loginRequest = loginRequestBuilder.buildLoginRequest(
                    fragment.getEmail(),
                    FormatUtils.checkNotNull(((EditText) ViewFinder.findView(fragment.getView(), android.R.id.text2))
                            .getText()).toString());

            // The callback is a fresh instance holding no fragment reference; success reaches this
            // fragment only through the tag lookup.
            LevelUpWorkerFragment.startRequest(FormatUtils.checkNotNull(fragment.getFragmentManager()),
                    loginRequest,
                    new AbstractLoginFragment$LoginSubmitCallback());
        }
    }

    /**
     * Called by the login callback after a successful login, with the activity that owns this
     * fragment.
     */
    protected abstract void onLoginSubmitted(FragmentActivity activity);

    /**
     * Called from the button2 click with the current trimmed e-mail text.
     */
    public abstract void onSecondaryActionClicked(FragmentActivity activity, String email);

    /**
     * Add the args expected by this <code>Fragment</code> to the given {@link Bundle}.
     * @param args the <code>Bundle</code> to modify.
     * @param registration the {@link Registration} to sign in to.
     * @param email the initial address to populate the e-mail field with
     */
    public final void putRegistrationArgs(final Bundle args,
                                          final Registration registration,
                                          final String email) {
        // Replaces the fragment's arguments with args, then writes the registration and e-mail
        // under keys built by ClassKeyFactory for this class.
        super.setArguments(args);
        args.putParcelable(registrationExtra, registration);
        args.putString(emailExtra, email);
    }

    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);

        final Bundle args = getArguments();

        /*
         * The registration argument is required.
         */
        if (args == null || !args.containsKey(registrationExtra)) {
            // Failing at attach makes a missing registration surface before onViewCreated reads
            // it.
            throw new IllegalArgumentException("registration is required");
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater,
                        final ViewGroup container,
                        final Bundle savedInstanceState) {
        // Inflated without attaching to the container; the returned view is attached by the
        // fragment machinery.
        return inflater.inflate(LayoutIds.levelup_fragment_login, container, false);
    }

    @Override
    public final void onViewCreated(final View view,
                        final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewFinder.findView(view, ViewIds.levelup_terms_and_conditions);

        // onAttach has already required the registration key to be present.
        final Registration registration = FormatUtils.checkNotNull(
                getArguments().getParcelable(registrationExtra));

        final TextView header = (TextView) ViewFinder.findView(getView(), ViewIds.levelup_login_header);

        final String appName = getString(StringIds.app_name);
        final String registrationAppName = registration.getAppName();
        final String levelUpName = getString(StringIds.levelup_name);

        // Checked in order: a registration for this very app gives the welcome-back header.
        // Otherwise, if this app is the LevelUp app, the plain LevelUp header is used. Otherwise,
        // a LevelUp registration gives the app-with-LevelUp format, and anything else the generic
        // format. For example, app and registration both named A picks the first branch even if A
        // is also the LevelUp name.
        if (TextUtils.equals(registrationAppName, appName)) {
            header.setText(getString(StringIds.levelup_login_welcome_back_header_format,
                    new Object[]{appName}));
        } else if (TextUtils.equals(levelUpName, appName)) {
            header.setText(getString(StringIds.levelup_login_with_levelup_header));
        } else if (TextUtils.equals(levelUpName, registrationAppName)) {
            header.setText(getString(StringIds.levelup_login_to_app_with_levelup_header_format,
                    new Object[]{appName}));
        } else {
            header.setText(getString(StringIds.levelup_login_to_app_header_format,
                    new Object[]{appName}));
        }

        final TextView descriptionTextView =
                (TextView) ViewFinder.findView(getView(), ViewIds.levelup_login_description);
        final String description = registration.getDescription();

        // TextUtils.isEmpty treats null and "" alike, so either hides the view with GONE and it
        // takes no space.
        if (!TextUtils.isEmpty(description)) {
            descriptionTextView.setText(description);
            descriptionTextView.setVisibility(View.VISIBLE);
        } else {
            descriptionTextView.setVisibility(View.GONE);
        }

        final EditText password = (EditText) ViewFinder.findView(view, android.R.id.text2);
        final String appNameHintString = getString(StringIds.app_name);
        // The hint names this app when the registration is for it, otherwise the LevelUp name,
        // with the same format string.
        if (TextUtils.equals(registration.getAppName(), appNameHintString)) {
            password.setHint(getString(StringIds.levelup_login_password_hint_format,
                    new Object[]{appNameHintString}));
        } else {
            password.setHint(getString(StringIds.levelup_login_password_hint_format,
                    new Object[]{getString(StringIds.levelup_name)}));
        }

        // Prefilled only on first creation, so a restored fragment keeps the restored field text
        // instead of the argument.
        if (savedInstanceState == null) {
            ((EditText) ViewFinder.findView(view, android.R.id.text1)).setText(
                    getArguments().getString(emailExtra));
        }

        // The password IME action and button1 both lead to access$000; one listener instance
        // serves both buttons and dispatches on view id.
        ViewUtils.setImeAction(password, new LoginSubmitRunnable(this, (byte) 0));
        final LoginFragmentClickListener clickListener = new LoginFragmentClickListener(this, (byte) 0);
        ViewFinder.findView(view, android.R.id.button1).setOnClickListener(clickListener);
        ViewFinder.findView(view, android.R.id.button2).setOnClickListener(clickListener);
    }

    @Override
    public final void onViewStateRestored(final Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState == null) {
            final EditText email = (EditText) ViewFinder.findView(getView(), android.R.id.text1);
            final EditText password = (EditText) ViewFinder.findView(getView(), android.R.id.text2);

            // Only on first creation, focus goes to the first empty field, e-mail before password;
            // when both are filled no focus is requested.
            if (email.length() == 0) {
                ViewUtils.requestFocus(email);
            } else if (password.length() == 0) {
                ViewUtils.requestFocus(password);
            }
        }
    }

    /**
     * Method to extract a trimmed email address.
     *
     * @return the submitted email address
     */
    final String getEmail() {
        // Reads the live field text, so it reflects edits made after the argument prefilled it.
        final Editable text = ((EditText) ViewFinder.findView(
                getView(), android.R.id.text1)).getText();

        return FormatUtils.checkNotNull(text).toString().trim();
    }

}
