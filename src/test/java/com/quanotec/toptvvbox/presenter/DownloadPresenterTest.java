/*
 * Tests DownloadPresenter.checkApkVersion against a MockWebServer that plays the panel. The
 * listener writes each callback into heard, and check() queues one reply, runs the presenter and
 * returns the first event. The assertions treat version code 102 as the installed build: 103
 * starts a download, while 102, no data or a failed request all end in alreadyInstalled.
 */
package com.quanotec.toptvvbox.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.quanotec.toptvvbox.TestUtil;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class DownloadPresenterTest {

    private final MockWebServer panel = new MockWebServer();
    /**
     * Filled from the presenter's callback; the tests poll it until it is not empty, so its first
     * entry is the outcome.
     */
    private final List<String> heard = new ArrayList<>();
    private final DownloadPresenter.OnDownloadListener listener = new DownloadPresenter.OnDownloadListener() {
        @Override
        public void alreadyInstalled() {
            heard.add("installed");
        }

        @Override
        public void startDownloading(String downloadLink) {
            heard.add("download " + downloadLink);
        }
    };

    @Before
    public void setUp() throws Exception {
        panel.start();
        // url("/") gives the base address with a trailing slash, which is the form the presenter's
        // panel URL takes here.
        AppConst.SBP_PANEL_URL = panel.url("/").toString();
    }

    @After
    public void tearDown() throws Exception {
        panel.shutdown();
    }

    private String check(String body) throws Exception {
        // The reply is queued before the call because MockWebServer serves queued replies in
        // order, one per request.
        panel.enqueue(new MockResponse().setBody(body));
        new DownloadPresenter(listener, RuntimeEnvironment.getApplication()).checkApkVersion();
        TestUtil.idleUntil(() -> !heard.isEmpty());
        return heard.get(0);
    }

    @Test
    public void newerVersionStartsTheDownloadWithASignedRequest() throws Exception {
        assertEquals("download http://apps/new.apk",
                check("{\"data\":{\"appversion\":\"103\",\"apkversionname\":\"4.1.3\",\"appdownloadlink\":\"http://apps/new.apk\"}}"));
        RecordedRequest request = panel.takeRequest();
        String sent = request.getBody().readUtf8();
        assertTrue(sent, sent.contains("\"action\":\"" + AppConst.ACTION_DOWNLOAD + "\""));
        // Takes the "r" (digits) and "d" (digits and dashes) values back out of the request body,
        // so the checksum can be rebuilt from exactly what was sent.
        String r = sent.replaceAll(".*\"r\":\"([0-9]+)\".*", "$1");
        String d = sent.replaceAll(".*\"d\":\"([0-9-]+)\".*", "$1");
        // The request must carry the MD5 of the API username, a salt, r, "*" and d joined
        // together, which ties the checksum to the r and d values sent with it.
        assertTrue(sent.contains(Utils.md5(AppConst.FIREBASE_API_USERNAME + "*CHECKSUM_SALT_PLACEHOLDER*" + r + "*" + d)));
    }

    @Test
    public void sameVersionOrNoDataMeansAlreadyInstalled() throws Exception {
        assertEquals("installed", check("{\"data\":{\"appversion\":\"102\"}}"));
        // Clearing heard makes the second check wait for a fresh event instead of returning the
        // first one again.
        heard.clear();
        assertEquals("installed", check("{}"));
    }

    @Test
    public void unreachablePanelMeansAlreadyInstalled() throws Exception {
        // With the server shut down, the request fails; the presenter still reports
        // alreadyInstalled instead of never calling back.
        panel.shutdown();
        new DownloadPresenter(listener, RuntimeEnvironment.getApplication()).checkApkVersion();
        TestUtil.idleUntil(() -> !heard.isEmpty());
        assertEquals("installed", heard.get(0));
    }
}
