/*
 * Runs Xtream-style logins against the server the app currently has stored, and fetches the
 * panel's DNS list. Both login methods send the same request through RetrofitClient.currentServer.
 * The multi-DNS variant differs only in routing every outcome to the MultiDNS view callbacks with
 * serverList attached, which the view uses to move on to the next server. Each outcome triggers
 * one view call: a 2xx reply with a body goes to the success callback, any other reply to the
 * magFailed callback, and a missing client or a network failure to the stopLoader callback.
 */
package com.quanotec.toptvvbox.presenter;

import android.content.Context;

import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.model.SbpCombinedResponse.ClientBaseDnsRequest;
import com.quanotec.toptvvbox.model.callback.LoginCallback;
import com.quanotec.toptvvbox.model.webrequest.RetrofitClient;
import com.quanotec.toptvvbox.model.webrequest.RetrofitGet;
import com.quanotec.toptvvbox.view.interfaces.LoginInterface;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Xtream-style login (player_api.php on the server kept in "loginPrefsserverurl") and the panel's
 * DNS list.
 */
public class LoginPresenter {

    private final LoginInterface loginInterface;
    private final Context context;

    public LoginPresenter(LoginInterface loginInterface, Context context) {
        this.loginInterface = loginInterface;
        this.context = context;
    }

    /** Logs in on the current server; the answer goes to validateLogin, a failure to magFailedtoLogin or stopLoader. */
    public void validateLogin(String username, String password) {
        // currentServer works from the stored server address, so the address to try must be stored
        // before this is called.
        RetrofitGet server = RetrofitClient.currentServer(context);
        if (server == null) {
            loginInterface.stopLoader(context.getString(R.string.invalid_server_url));
            return;
        }
        server.validateLogin(username, password).enqueue(new Callback<LoginCallback>() {
            @Override
            public void onResponse(Call<LoginCallback> call, Response<LoginCallback> response) {
                if (response.isSuccessful() && response.body() != null) {
                    loginInterface.validateLogin(response.body(), "validateLogin");
                } else {
                    loginInterface.magFailedtoLogin(context.getString(R.string.invalid_server_response));
                }
            }

            @Override
            public void onFailure(Call<LoginCallback> call, Throwable t) {
                // A request that never completed goes to stopLoader, while a bad reply goes to
                // magFailedtoLogin, so the view can tell a dead connection from a server that
                // answered wrongly.
                loginInterface.stopLoader(context.getString(R.string.could_not_connect));
            }
        });
    }

    /**
     * Logs in on the current server, with the servers still to try; the answer goes to
     * validateloginMultiDNS, a failure to magFailedtoLoginMultiDNS or stopLoaderMultiDNS, which
     * move on to the next server.
     */
    public void validateLoginMultiDns(String username, String password, ArrayList<String> serverList) throws IOException {
        // serverList is never read here; it is only handed back to the view. The server being
        // tried must therefore already be the stored current one.
        RetrofitGet server = RetrofitClient.currentServer(context);
        if (server == null) {
            loginInterface.stopLoaderMultiDNS(serverList, context.getString(R.string.invalid_server_url));
            return;
        }
        server.validateLogin(username, password).enqueue(new Callback<LoginCallback>() {
            @Override
            public void onResponse(Call<LoginCallback> call, Response<LoginCallback> response) {
                if (response.isSuccessful() && response.body() != null) {
                    loginInterface.validateloginMultiDNS(response.body(), "validateLogin", serverList);
                } else {
                    loginInterface.magFailedtoLoginMultiDNS(serverList, context.getString(R.string.invalid_server_response));
                }
            }

            @Override
            public void onFailure(Call<LoginCallback> call, Throwable t) {
                loginInterface.stopLoaderMultiDNS(serverList, context.getString(R.string.could_not_connect));
            }
        });
    }

    /** Asks the panel for its DNS list, signed by the caller (random number in Globals); the answer goes to addDns. */
    public void getDnsFromPanel(String date, String sc) {
        // panelBody wraps the caller's date and sc with the action "getdns". A bad reply and a
        // network failure both end in addDnsFailure, which carries no message.
        RetrofitClient.panel().getDns(RetrofitClient.panelBody(date, sc, "getdns")).enqueue(new Callback<ClientBaseDnsRequest>() {
            @Override
            public void onResponse(Call<ClientBaseDnsRequest> call, Response<ClientBaseDnsRequest> response) {
                if (response.isSuccessful() && response.body() != null) {
                    loginInterface.addDns(response.body());
                } else {
                    loginInterface.addDnsFailure();
                }
            }

            @Override
            public void onFailure(Call<ClientBaseDnsRequest> call, Throwable t) {
                loginInterface.addDnsFailure();
            }
        });
    }
}
