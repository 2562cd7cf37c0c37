/*
 * Robolectric tests, run with a plain Application, cover DeepLinkRouter's dispatch rules. setUp
 * registers a pay handler that records each URI it gets and a campaign handler that always throws
 * DeepLinkException. The tests check that an upper-case host and a relative path both reach the
 * pay handler, and that an unknown host, an intent with no data and a throwing handler all make
 * dispatch return false without recording anything. They also check that registering a second
 * handler for the same host throws IllegalArgumentException.
 */
package com.meldelia.levelup.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.meldelia.levelup.ui.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The routing rules that deep links rest on: hosts are matched in lower case, a relative link
 * names its host in the first path segment, and unknown hosts or failing handlers are not
 * dispatched.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public final class DeepLinkRouterTest {

    /**
     * JUnit creates a new instance for each test, so this list starts empty every time.
     */
    private final List<Uri> handled = new ArrayList<>();
    private DeepLinkRouter router;

    @Before
    public void setUp() {
        router = new DeepLinkRouter(RuntimeEnvironment.getApplication());
        router.registerHandler(R.string.levelup_app_url_host_pay, (uri, intent) -> handled.add(uri));
        // This handler fails on every call, so any dispatch to the campaign host goes down the
        // failure path.
        router.registerHandler(R.string.levelup_app_url_host_campaign_lowercase, (uri, intent) -> {
            throw new DeepLinkException("no campaign");
        });
    }

    @Test
    public void dispatchesAbsoluteAndRelativeLinksByLowerCaseHost() {
        // The absolute link uses upper-case PAY as its host, and the relative link pay/5 names the
        // host in its first path segment; both must reach the pay handler, giving two recorded
        // URIs.
        assertTrue(router.dispatch(view("examplegrill://PAY/5")));
        assertTrue(router.dispatch(view("pay/5")));
        assertEquals(2, handled.size());
    }

    @Test
    public void unknownHostMissingDataAndFailingHandlerAreNotDispatched() {
        assertFalse(router.dispatch(view("examplegrill://unknown/1")));
        // An ACTION_VIEW intent with no data URI must not be dispatched.
        assertFalse(router.dispatch(new Intent(Intent.ACTION_VIEW)));
        assertFalse(router.dispatch(view("examplegrill://campaign/abc")));
        assertTrue(handled.isEmpty());
    }

    @Test(expected = IllegalArgumentException.class)
    public void aHostTakesOneHandler() {
        // The pay host already has the handler from setUp, so this second registration must throw.
        router.registerHandler(R.string.levelup_app_url_host_pay, (uri, intent) -> { });
    }

    private static Intent view(final String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }
}
