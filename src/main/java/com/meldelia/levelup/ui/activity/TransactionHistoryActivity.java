package com.meldelia.levelup.ui.activity;

import android.os.Bundle;

import com.meldelia.levelup.ui.R;

/**
 * Shows the user's past orders ({@link TransactionHistoryActivity$TransactionHistoryFragment});
 * an order opens its receipt.
 */
public final class TransactionHistoryActivity extends NavigationActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because its levelup_activity_content container receives
        // the list fragment.
        setContentView(R.layout.levelup_activity_transaction_history);
        setTitle(R.string.levelup_title_transaction_history);

        // After a restore the fragment manager brings back the list with its paging state.
        if (null == savedInstanceState) {
            // This is added only on first creation. Adding it again after a restore would stack a
            // second list over the restored one.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.levelup_activity_content,
                            new TransactionHistoryActivity$TransactionHistoryFragment(),
                            TransactionHistoryActivity$TransactionHistoryFragment.class.getName())
                    .commit();
        }
    }
}
