package com.quanotec.toptvvbox.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.quanotec.toptvvbox.CallRecorder;
import com.quanotec.toptvvbox.WebServiceHandler.Globals;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;
import com.quanotec.toptvvbox.model.SbpCombinedResponse.ClientBaseDnsRequest;
import com.quanotec.toptvvbox.model.callback.LoginCallback;
import com.quanotec.toptvvbox.view.interfaces.LoginInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;

import stubserver.IptvServer;

@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {

    private static final String USER = AppConst.FIREBASE_API_USERNAME;
    private final Context context = RuntimeEnvironment.getApplication();
    private final CallRecorder view = new CallRecorder();
    private IptvServer server;
    private LoginPresenter presenter;

    @Before
    public void setUp() throws Exception {
        server = new IptvServer(AppConst.FIREBASE_API_USERNAME, AppConst.FIREBASE_API_PASSWORD).start();
        server.addDns(server.url()).addAccount("bob", "secret");
        AppConst.SBP_PANEL_URL = server.url();
        presenter = new LoginPresenter(view.as(LoginInterface.class), context);
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    private void useServer(String url) {
        context.getSharedPreferences("loginPrefsserverurl", Context.MODE_PRIVATE).edit()
                .putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, url).commit();
    }

    private ClientBaseDnsRequest dns(String requestSalt) throws Exception {
        view.clear();
        Globals.RandomNumber = "4242";
        presenter.getDnsFromPanel("2024-05", Utils.md5(USER + requestSalt + "4242*2024-05"));
        return (ClientBaseDnsRequest) view.await("addDns")[0];
    }

    @Test
    public void theDnsListComesSignedWithTheCallersResponseSalt() throws Exception {
        ClientBaseDnsRequest dns = dns("*REQUEST_SALT_PLACEHOLDER*");
        assertEquals("success", dns.getResult());
        assertEquals(Collections.singletonList(server.url()), dns.getDns());
        assertEquals(Utils.md5(USER + "*RESPONSE_SALT_PLACEHOLDER*4242*2024-05"), dns.getSc());

        assertEquals(Utils.md5(USER + "*PANEL_RESPONSE_SALT*4242*2024-05"), dns("*PANEL_REQUEST_SALT*").getSc());
        assertEquals(Utils.md5(USER + "*YOUR_SECURITY_SECRET*4242*2024-05"), dns("*YOUR_SECURITY_SALT*").getSc());
    }

    @Test
    public void anUnsignedRequestGetsNoList() throws Exception {
        ClientBaseDnsRequest dns = dns("*SOME_OTHER_SALT*");
        assertEquals("error", dns.getResult());
        assertNull(dns.getDns());
    }

    @Test
    public void anUnreachablePanelIsAFailure() throws Exception {
        server.shutdown();
        presenter.getDnsFromPanel("2024-05", "x");
        view.await("addDnsFailure");
    }

    @Test
    public void logsInOnTheStoredServer() throws Exception {
        useServer(server.url());
        presenter.validateLogin("bob", "secret");
        Object[] args = view.await("validateLogin");
        LoginCallback login = (LoginCallback) args[0];
        assertEquals("validateLogin", args[1]);
        assertEquals(1, (int) login.getUserLoginInfo().getAuth());
        assertEquals("Active", login.getUserLoginInfo().getStatus());
        assertEquals("bob", login.getUserLoginInfo().getUsername());
        assertEquals(String.valueOf(URI.create(server.url()).getPort()), login.getServerInfo().getPort());

        view.clear();
        presenter.validateLogin("bob", "wrong");
        assertEquals(0, (int) ((LoginCallback) view.await("validateLogin")[0]).getUserLoginInfo().getAuth());
    }

    @Test
    public void aServerThatIsNoPanelOrIsDownIsAFailure() throws Exception {
        useServer(server.url() + "nothing/here/");
        presenter.validateLogin("bob", "secret");
        view.await("magFailedtoLogin");

        useServer("localhost:1");
        presenter.validateLogin("bob", "secret");
        view.await("stopLoader");
    }

    @Test
    public void multiDnsHandsBackTheServersLeft() throws Exception {
        ArrayList<String> left = new ArrayList<>(Collections.singletonList(server.url()));
        useServer("localhost:1");
        presenter.validateLoginMultiDns("bob", "secret", left);
        assertSame(left, view.await("stopLoaderMultiDNS")[0]);

        useServer(server.url());
        presenter.validateLoginMultiDns("bob", "secret", left);
        Object[] args = view.await("validateloginMultiDNS");
        assertEquals("Active", ((LoginCallback) args[0]).getUserLoginInfo().getStatus());
        assertSame(left, args[2]);
    }
}
