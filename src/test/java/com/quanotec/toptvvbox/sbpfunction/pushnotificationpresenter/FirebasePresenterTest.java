package com.quanotec.toptvvbox.sbpfunction.pushnotificationpresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quanotec.toptvvbox.CallRecorder;
import com.quanotec.toptvvbox.TestUtil;
import com.quanotec.toptvvbox.WebServiceHandler.Globals;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;
import com.quanotec.toptvvbox.model.SbpCombinedResponse.AnnouncementsData;
import com.quanotec.toptvvbox.model.callback.tvcode.MobileCodeActiveCallBack;
import com.quanotec.toptvvbox.model.callback.tvcode.TVCodeGenerateCallBack;
import com.quanotec.toptvvbox.model.callback.tvcode.TVCodeVerifyCallBack;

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
    private final CallRecorder listener = new CallRecorder();
    private IptvServer server;

    @Before
    public void setUp() throws Exception {
        server = new IptvServer(USER, PASS).start();
        server.addAnnouncement("1", "Hello", "<b>New channels</b>", "2024-05-01");
        AppConst.SBP_PANEL_URL = server.url();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    private static String sign(String salt, String random) {
        return Utils.md5(USER + salt + random + "*" + MONTH);
    }

    @Test
    public void aTvCodeCarriesThePhonesLoginToTheTv() throws Exception {
        FirebasePresenter tv = new FirebasePresenter(context, listener.as(FirebasePresenter.OnTvCodeProcessListener.class));
        Globals.RandomNumber = "777";
        tv.tvCodeGenerate(USER, PASS, MONTH, sign("*REQUEST_SALT_PLACEHOLDER*", "777"), "device-1", "123456");
        TVCodeGenerateCallBack generated = (TVCodeGenerateCallBack) listener.await("tvCodeGenerate")[0];
        assertEquals("success", generated.getResult());
        assertEquals(sign("*RESPONSE_SALT_PLACEHOLDER*", "777"), generated.getSc());
        assertEquals(Collections.singletonList("123456"), server.tvCodes());

        AppConst.requestCompleted = false;
        tv.tvCodeVerify(USER, PASS, MONTH, sign("*REQUEST_SALT_PLACEHOLDER*", "888"), "device-1", "123456", "888");
        assertEquals("error", ((TVCodeVerifyCallBack) listener.await("tvCodeVerify")[0]).getResult());
        assertTrue(AppConst.requestCompleted);

        FirebasePresenter phone = new FirebasePresenter(context, listener.as(FirebasePresenter.OnTvCodeProcessListener.class));
        phone.mobileCodeActivate(USER, PASS, MONTH, sign("*REQUEST_SALT_PLACEHOLDER*", "777"), "123456", "api", "Home",
                "bob", "secret", "http://tv.example/", "");
        assertEquals("success", ((MobileCodeActiveCallBack) listener.await("mobileCodeActivate")[0]).getResult());

        listener.clear();
        tv.tvCodeVerify(USER, PASS, MONTH, sign("*REQUEST_SALT_PLACEHOLDER*", "999"), "device-1", "123456", "999");
        TVCodeVerifyCallBack verified = (TVCodeVerifyCallBack) listener.await("tvCodeVerify")[0];
        assertEquals("success", verified.getResult());
        assertEquals(sign("*RESPONSE_SALT_PLACEHOLDER*", "999"), verified.getSc());
        assertEquals("bob", verified.getData().getUsername());
        assertEquals("secret", verified.getData().getPassword());
        assertEquals("Home", verified.getData().getAnyName());
        assertEquals("api", verified.getData().getType());
        assertEquals("http://tv.example/", verified.getData().getDns());
    }

    @Test
    public void aWronglySignedCodeIsRefused() throws Exception {
        FirebasePresenter tv = new FirebasePresenter(context, listener.as(FirebasePresenter.OnTvCodeProcessListener.class));
        Globals.RandomNumber = "777";
        tv.tvCodeGenerate(USER, PASS, MONTH, sign("*REQUEST_SALT_PLACEHOLDER*", "778"), "device-1", "123456");
        assertEquals("error", ((TVCodeGenerateCallBack) listener.await("tvCodeGenerate")[0]).getResult());
        assertTrue(server.tvCodes().isEmpty());
    }

    @Test
    public void thePushTokenIsAddedAndRemoved() throws Exception {
        List<String> results = new ArrayList<>();
        FirebasePresenter presenter = new FirebasePresenter(context, value -> results.add(value));
        Globals.RandomNumber = "31";
        presenter.addOrRemoveFirebaseToken(USER, PASS, MONTH, sign("*API_SALT_PLACEHOLDER*", "31"), "token-1", "panel-9", true);
        TestUtil.idleUntil(() -> results.size() == 1);
        assertEquals("success", results.get(0));
        assertEquals(Collections.singleton("token-1"), server.pushTokens("panel-9"));

        presenter.addOrRemoveFirebaseToken(USER, PASS, MONTH, sign("*API_SALT_PLACEHOLDER*", "31"), "token-1", "panel-9", false);
        TestUtil.idleUntil(() -> results.size() == 2);
        assertEquals("success", results.get(1));
        assertTrue(server.pushTokens("panel-9").isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void announcementsAreMarkedSeenOncePerDevice() throws Exception {
        FirebasePresenter presenter = new FirebasePresenter(context, listener.as(FirebasePresenter.OnAnnouncementsListener.class));
        Globals.RandomNumber = "55";
        String sc = sign("*API_SALT_PLACEHOLDER*", "55");
        presenter.getAnnouncements(USER, PASS, MONTH, sc, "device-1");
        AnnouncementsData first = ((List<AnnouncementsData>) listener.await("announcements")[0]).get(0);
        assertEquals("Hello", first.getTitle());
        assertEquals("2024-05-01", first.getCreatedOn());
        assertEquals(0, first.getSeen());

        presenter.readAnnouncement(USER, PASS, MONTH, sc, "device-1", "1");
        assertEquals("1", listener.await("announcementRead")[0]);
        listener.clear();
        presenter.getAnnouncements(USER, PASS, MONTH, sc, "device-1");
        assertEquals(1, ((List<AnnouncementsData>) listener.await("announcements")[0]).get(0).getSeen());
        listener.clear();
        presenter.getAnnouncements(USER, PASS, MONTH, sc, "device-2");
        assertEquals(0, ((List<AnnouncementsData>) listener.await("announcements")[0]).get(0).getSeen());
    }
}
