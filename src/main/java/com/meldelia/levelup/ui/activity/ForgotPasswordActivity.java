package com.meldelia.levelup.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meldelia.levelup.core.util.ClassKeyFactory;
import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.fragment.AbstractForgotPasswordFragment;

/**
 * Lets the user ask for a password reset. The login screen starts it with the email address the
 * user entered (see {@link #putEmailExtra(Intent, String)}), which the form starts with.
 */
public final class ForgotPasswordActivity extends NavigationActivity {

    /**
     * Extra key for the email address to start the form with ({@link String}).
     */
    private static final String EXTRA_EMAIL =
            ClassKeyFactory.getKey(ForgotPasswordActivity.class, "email"); //$NON-NLS-1$

    /**
     * Puts the email address to start the form with into the intent that starts this activity.
     *
     * @param intent the intent to start this activity with.
     * @param email the email address, or {@code null} for an empty form.
     */
    public static void putEmailExtra(@NonNull final Intent intent, @Nullable final String email) {
        // A null email is stored as a null extra. getStringExtra then returns null, which gives
        // the empty form.
        intent.putExtra(EXTRA_EMAIL, email);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must come first, because the form fragment goes into its
        // levelup_activity_content.
        setContentView(LayoutIds.levelup_activity_forgot_password);

        // After a restore the fragment manager brings back the form with what the user typed.
        if (null == savedInstanceState) {
            final AbstractForgotPasswordFragment fragment = new AbstractForgotPasswordFragment();
            // The intent's email is read only on first creation; a missing extra gives null, and
            // so an empty form.
            fragment.putEmailArgument(new Bundle(), getIntent().getStringExtra(EXTRA_EMAIL));
            getSupportFragmentManager().beginTransaction()
                    .add(ViewIds.levelup_activity_content, fragment,
                            AbstractForgotPasswordFragment.class.getName()).commit();
        }
    }
}
