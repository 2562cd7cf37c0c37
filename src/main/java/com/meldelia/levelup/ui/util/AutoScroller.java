package com.meldelia.levelup.ui.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * Turns the pages of a {@link ViewPager} one by one, going back to the first after the last.
 * Remove the pending message {@code 0} to stop it.
 */
public final class AutoScroller extends Handler {

    /**
     * How long each page shows, in milliseconds.
     */
    private static final long PAGE_DURATION_MILLIS = 5000L;

    /**
     * The message that turns the page.
     */
    public static final int MESSAGE_NEXT_PAGE = 0;

    /**
     * The pager to turn.
     */
    @NonNull
    private final ViewPager pager;

    /**
     * @param pager the pager to turn.
     */
    public AutoScroller(@NonNull final ViewPager pager) {
        // On the main looper, page turns run on the UI thread whichever thread creates the
        // scroller.
        super(Looper.getMainLooper());
        this.pager = pager;
    }

    /**
     * Starts turning the pages; the first turn comes after one page duration.
     */
    public void start() {
        // Removing first keeps a repeated start from running two chains of turns at once.
        removeMessages(MESSAGE_NEXT_PAGE);
        sendEmptyMessageDelayed(MESSAGE_NEXT_PAGE, PAGE_DURATION_MILLIS);
    }

    @Override
    public void handleMessage(final Message msg) {
        if (MESSAGE_NEXT_PAGE == msg.what) {
            final PagerAdapter adapter = pager.getAdapter();
            // With one page or none there is nothing to turn, but the next turn is still
            // scheduled.
            if (null != adapter && adapter.getCount() > 1) {
                // For example, on the last of 4 pages (index 3), (3 + 1) % 4 goes back to 0.
                pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount(), true);
            }
            sendEmptyMessageDelayed(MESSAGE_NEXT_PAGE, PAGE_DURATION_MILLIS);
        }
    }
}
