/*
 * Drives FirebasePresenter against an IptvServer that holds the Firebase API credentials, checking
 * that one token can be registered for a panel and then taken off it again. Results come back
 * asynchronously through the callback lambda, so each call is followed by idling until the results
 * list has grown by one.
 */
package com.quanotec.toptvvbox.sbpfunction.pushnotificationpresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quanotec.toptvvbox.TestUtil;
import com.quanotec.toptvvbox.WebServiceHandler.Globals;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.IptvServer;

@RunWith(RobolectricTestRunner.class)
public class FirebasePresenterTest {

    private static final String USER = AppConst.FIREBASE_API_USERNAME;
    private static final String PASS = AppConst.FIREBASE_API_PASSWORD;
    private static final String MONTH = "2024-05";
    private final Context context = RuntimeEnvironment.getApplication();
    private IptvServer server;

    @Before
    public void setUp() throws Exception {
        server = new IptvServer(USER, PASS).start();
        // Set before every test so the presenter's requests reach this server rather than any
        // configured panel.
        AppConst.SBP_PANEL_URL = server.url();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /**
     * Hashes the username, salt, random part and month, with a "*" before the month; with random
     * "31" the hashed text ends in "31*2024-05".
     */
    private static String sign(String salt, String random) {
        return Utils.md5(USER + salt + random + "*" + MONTH);
    }

    @Test
    public void thePushTokenIsAddedAndRemoved() throws Exception {
        List<String> results = new ArrayList<>();
        FirebasePresenter presenter = new FirebasePresenter(context, value -> results.add(value));
        // Kept equal to the random part passed to sign below, so the global and the signature
        // agree.
        Globals.RandomNumber = "31";
        presenter.addOrRemoveFirebaseToken(USER, PASS, MONTH, sign("*API_SALT_PLACEHOLDER*", "31"), "token-1", "panel-9", true);
        TestUtil.idleUntil(() -> results.size() == 1);
        assertEquals("success", results.get(0));
        // The server keeps tokens per panel id, so "panel-9" must now hold exactly the token just
        // added.
        assertEquals(Collections.singleton("token-1"), server.pushTokens("panel-9"));

        // The same arguments with the last flag false remove the token, which should leave the
        // panel's set empty.
        presenter.addOrRemoveFirebaseToken(USER, PASS, MONTH, sign("*API_SALT_PLACEHOLDER*", "31"), "token-1", "panel-9", false);
        TestUtil.idleUntil(() -> results.size() == 2);
        assertEquals("success", results.get(1));
        assertTrue(server.pushTokens("panel-9").isEmpty());
    }

}
