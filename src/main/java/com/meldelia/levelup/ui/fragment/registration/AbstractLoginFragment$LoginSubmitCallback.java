/*
 * Parcelable callback for a login request. On success it looks up the AbstractLoginFragment
 * registered under that class's name in the activity's support fragment manager and calls its
 * onLoginSubmitted. The callback stores no fragment reference and resolves the fragment by tag
 * when the result arrives. If no fragment holds that tag, the success is ignored.
 */
package com.meldelia.levelup.ui.fragment.registration;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;

import com.meldelia.levelup.ui.callback.AbstractLoginSubmitCallback;

public final class AbstractLoginFragment$LoginSubmitCallback extends AbstractLoginSubmitCallback {
    public static final Parcelable.Creator<AbstractLoginFragment$LoginSubmitCallback> CREATOR =
            createCreator(AbstractLoginFragment$LoginSubmitCallback.class);

    public AbstractLoginFragment$LoginSubmitCallback() {
    }

    public AbstractLoginFragment$LoginSubmitCallback(final Parcel source) {
        super(source);
    }

    @Override
    protected final void onLoginSuccess(final FragmentActivity owningActivity) {
        final AbstractLoginFragment loginFragment = (AbstractLoginFragment) owningActivity
                .getSupportFragmentManager().findFragmentByTag(
                AbstractLoginFragment.class.getName());
        if (loginFragment != null) {
            loginFragment.onLoginSubmitted(owningActivity);
        }
    }
}
