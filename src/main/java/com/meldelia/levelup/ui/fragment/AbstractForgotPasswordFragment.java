package com.meldelia.levelup.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.meldelia.levelup.core.net.HttpMethod;
import com.meldelia.levelup.core.net.JsonElementRequestBody;
import com.meldelia.levelup.core.net.LevelUpRequest;
import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.util.TextValidator;
import com.meldelia.levelup.ui.util.ViewFinder;
import com.meldelia.levelup.ui.util.ViewUtils;

/**
 * Asks the server to send the user a link for choosing a new password. The e-mail address must not be blank and
 * must look like an e-mail address; it is sent with {@code POST v15/password_resets} and the body
 * {@code {"password_reset": {"email": ...}}}. On success the user is told to check their e-mail and the screen
 * closes.
 */
public class AbstractForgotPasswordFragment extends Fragment {

    /**
     * Argument key for the e-mail address to start the form with.
     */
    private static final String ARG_EMAIL = ClassKeyFactory.getKey(AbstractForgotPasswordFragment.class,
            "email"); //$NON-NLS-1$

    /**
     * Sets {@code args} as the arguments of this fragment, with the e-mail address to start the form with.
     *
     * @param args the arguments bundle to fill.
     * @param email the e-mail address, or null for an empty form.
     */
    public final void putEmailArgument(@NonNull final Bundle args, @Nullable final String email) {
        // A null address is stored as null, and the field then starts empty.
        args.putString(ARG_EMAIL, email);
        setArguments(args);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.levelup_fragment_forgot_password, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final EditText email = ViewFinder.findView(view, android.R.id.text1);
        // After a restore the field keeps what the user typed.
        if (null == savedInstanceState && null != getArguments()) {
            email.setText(getArguments().getString(ARG_EMAIL));
        }

        // The IME action and the button share one runnable, so both paths go through submit().
        final ForgotPasswordRunnable submit = new ForgotPasswordRunnable(this, (byte) 0);
        ViewUtils.setImeAction(email, submit);
        view.findViewById(android.R.id.button1).setOnClickListener(new RunnableClickListener(submit));
    }

    /**
     * Checks the e-mail address and sends the request. Only one request runs at a time.
     */
    /* package */void submit() {
        // The view is null once it has been destroyed, e.g. when a late IME action arrives; there
        // is then nothing to read.
        final View view = getView();
        if (null == view) {
            return;
        }
        // The keyboard is hidden even when validation then fails.
        ViewUtils.hideKeyboard(view);

        final EditText emailView = ViewFinder.findView(view, android.R.id.text1);
        if (!TextValidator.validate(emailView)) {
            return;
        }

        // Trimmed, so surrounding spaces neither fail the pattern nor get sent.
        final String email = emailView.getText().toString().trim();
        // This checks the form only; a match does not mean the address exists.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            emailView.setError(getString(R.string.levelup_forgot_password_error_email_invalid));
            emailView.requestFocus();
            return;
        }

        // A request counts as running while a fragment tagged with the callback's class name
        // exists. A repeated tap then sends nothing and shows no error.
        final String tag = AbstractForgotPasswordFragment$ForgotPasswordCallback.class.getName();
        if (null == getFragmentManager().findFragmentByTag(tag)) {
            final JsonObject passwordReset = new JsonObject();
            passwordReset.addProperty("email", email); //$NON-NLS-1$
            final JsonObject root = new JsonObject();
            root.add("password_reset", passwordReset); //$NON-NLS-1$

            // The resulting body is {"password_reset": {"email": "<trimmed address>"}}.
            LevelUpWorkerFragment.startRequest(getFragmentManager(),
                    new LevelUpRequest(getActivity(), HttpMethod.POST, "v15", "password_resets", null, //$NON-NLS-1$ //$NON-NLS-2$
                            new JsonElementRequestBody(root)),
                    new AbstractForgotPasswordFragment$ForgotPasswordCallback());
        }
    }
}
