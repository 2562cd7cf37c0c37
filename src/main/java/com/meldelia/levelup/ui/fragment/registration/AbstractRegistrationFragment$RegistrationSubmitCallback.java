/*
 * Parcelable callback for the registration lookup. When a result arrives, it finds the
 * AbstractRegistrationFragment added under that class's name in the activity's support fragment
 * manager. It then hands the Registration to access$600, which chooses between the found and
 * not-found paths. A null registration is passed through unchanged.
 */
package com.meldelia.levelup.ui.fragment.registration;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.core.model.Registration;
import com.meldelia.levelup.ui.callback.AbstractRegistrationSubmitCallback;

public final class AbstractRegistrationFragment$RegistrationSubmitCallback extends AbstractRegistrationSubmitCallback {
    public static final Parcelable.Creator<AbstractRegistrationFragment$RegistrationSubmitCallback> CREATOR =
            createCreator(AbstractRegistrationFragment$RegistrationSubmitCallback.class);

    public AbstractRegistrationFragment$RegistrationSubmitCallback() {
    }

    public AbstractRegistrationFragment$RegistrationSubmitCallback(final Parcel source) {
        super(source);
    }

    @Override
    protected final void onRegistrationResult(final FragmentActivity owningActivity,
                                              final Registration registration) {

        // The fragment is looked up by tag when the result arrives rather than held, so a fragment
        // added under any other tag never receives the result.
        final AbstractRegistrationFragment registrationFragment = (AbstractRegistrationFragment)
                owningActivity.getSupportFragmentManager().findFragmentByTag(
                AbstractRegistrationFragment.class.getName());

        /*
         * If we have no fragment, nothing to do.
         */
        if (registrationFragment != null) {
            AbstractRegistrationFragment.access$600(registrationFragment, registration);
        }

    }
}
