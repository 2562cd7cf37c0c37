/*
 * Shows the add card screen behind the secure base activity's PIN check, and places the card add
 * fragment in the content view once.
 */
package com.meldelia.levelup.ui.activity;

import android.os.Bundle;

import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.StringIds;
import com.meldelia.levelup.ui.ViewIds;

/**
 * Activity that hosts an {@link AddCreditCardActivity$CreditCardAddFragmentImpl}.
 */
public class AddCreditCardActivity extends AbstractSecureLevelUpActivity {

    /**
     * No overlay is shown when the lock state changes; the lock screen itself is started by the
     * security check fragment.
     */
    @Override
    protected final void onLockStateChanged(final boolean isAppLocked) {}

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // This must run first, because the base class adds the security check fragment on first
        // creation.
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.levelup_activity_add_credit_card);

        setTitle(StringIds.levelup_title_link_card);

        // On recreation the fragment manager restores the fragment, so adding it again would stack
        // a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(ViewIds.levelup_activity_content,
                    new AddCreditCardActivity$CreditCardAddFragmentImpl(),
                    AddCreditCardActivity$CreditCardAddFragmentImpl.class.getName()).commit();
        }
    }
}
