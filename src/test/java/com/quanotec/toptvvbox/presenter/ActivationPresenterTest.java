package com.quanotec.toptvvbox.presenter;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.quanotec.toptvvbox.CallRecorder;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.model.callback.ActivationCallBack;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.view.interfaces.ActivationInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.IptvServer;

@RunWith(RobolectricTestRunner.class)
public class ActivationPresenterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final CallRecorder view = new CallRecorder();
    private IptvServer server;

    @Before
    public void setUp() throws Exception {
        server = new IptvServer(AppConst.FIREBASE_API_USERNAME, AppConst.FIREBASE_API_PASSWORD).start();
        server.addActivationCode("ABC123", "bob", "secret");
        AppConst.SBP_PANEL_URL = server.url();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void aKnownCodeGivesItsAccountToTheLogin() throws Exception {
        new ActivationPresenter(view.as(ActivationInterface.class), context).validateAct("ABC123");
        Object[] args = view.await("validateActiveLogin");
        assertEquals("success", ((ActivationCallBack) args[0]).getResult());
        assertEquals("bob", SharepreferenceDBHandler.getUserName(context));
        assertEquals("secret", SharepreferenceDBHandler.getUserPassword(context));
    }

    @Test
    public void anUnknownCodeIsRefused() throws Exception {
        new ActivationPresenter(view.as(ActivationInterface.class), context).validateAct("NOPE");
        assertEquals("Invalid activation code", view.await("msgFailedtoLogin")[0]);
    }
}
