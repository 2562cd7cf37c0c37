package com.meldelia.levelup.ui.activity;

import android.os.Bundle;

import com.meldelia.levelup.ui.LayoutIds;
import com.meldelia.levelup.ui.R;
import com.meldelia.levelup.ui.ViewIds;
import com.meldelia.levelup.ui.fragment.AbstractEditCreditCardsFragment;

/**
 * The screen listing the user's cards (string {@code levelup_activity_edit_cards}), where a card is
 * made the payment card or removed. It hosts an {@link AbstractEditCreditCardsFragment}.
 */
public final class EditCreditCardsActivity extends NavigationActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must come first, because the fragment is added into its
        // levelup_activity_content.
        setContentView(LayoutIds.levelup_activity_edit_credit_cards);
        setTitle(R.string.levelup_title_edit_cards);

        // On recreation the fragment manager restores the fragment.
        if (null == savedInstanceState) {
            // It is tagged with its class name so it can be found with findFragmentByTag.
            getSupportFragmentManager().beginTransaction().add(ViewIds.levelup_activity_content,
                    new AbstractEditCreditCardsFragment(),
                    AbstractEditCreditCardsFragment.class.getName()).commit();
        }
    }
}
