/*
 * Parcelable login callback used after sign-up. On login success it looks up the
 * AbstractSignUpFragment added under that class's name in the activity's support fragment manager
 * and calls its onSignUpSubmitted with the activity. The callback stores no fragment reference. If
 * no fragment holds that tag, the success is ignored.
 */
package com.meldelia.levelup.ui.fragment.registration;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.ui.callback.AbstractLoginSubmitCallback;

public final class AbstractSignUpFragment$LoginSubmitCallback extends AbstractLoginSubmitCallback {
    public static final Parcelable.Creator<AbstractSignUpFragment$LoginSubmitCallback> CREATOR =
            createCreator(AbstractSignUpFragment$LoginSubmitCallback.class);

    public AbstractSignUpFragment$LoginSubmitCallback() {
    }

    public AbstractSignUpFragment$LoginSubmitCallback(final Parcel source) {
        super(source);
    }

    @Override
    protected final void onLoginSuccess(
            final FragmentActivity owningActivity) {

        final AbstractSignUpFragment signUpFragment = (AbstractSignUpFragment) owningActivity
                .getSupportFragmentManager().findFragmentByTag(
                AbstractSignUpFragment.class.getName());

        if (signUpFragment != null) {
            signUpFragment.onSignUpSubmitted(owningActivity);
        }
    }
}
