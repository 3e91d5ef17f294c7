package com.quanotec.toptvvbox.presenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.quanotec.toptvvbox.CallRecorder;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.model.callback.LoginCallback;
import com.quanotec.toptvvbox.view.interfaces.EditUserInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import stubserver.IptvServer;

@RunWith(RobolectricTestRunner.class)
public class EditUserPresenterTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final CallRecorder view = new CallRecorder();
    private IptvServer server;

    @Before
    public void setUp() throws Exception {
        server = new IptvServer(AppConst.FIREBASE_API_USERNAME, AppConst.FIREBASE_API_PASSWORD).start();
        server.addAccount("bob", "secret");
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void theEditedDetailsAreCheckedOnTheirServer() throws Exception {
        new EditUserPresenter(view.as(EditUserInterface.class), context).validateLogin("bob", "secret", "Home", server.url(), null);
        Object[] args = view.await("validateLogincall");
        assertEquals(1, (int) ((LoginCallback) args[0]).getUserLoginInfo().getAuth());
        assertArrayEquals(new Object[]{"validateLogin", "Home", "bob", "secret", server.url(), null},
                Arrays.copyOfRange(args, 1, 7));
    }

    @Test
    public void anUnreachableServerIsAFailure() throws Exception {
        new EditUserPresenter(view.as(EditUserInterface.class), context).validateLogin("bob", "secret", "Home", "http://localhost:1/", null);
        Object[] args = view.await("magFailedtodit");
        assertEquals("Home", args[1]);
        assertEquals("bob", args[2]);
    }
}
