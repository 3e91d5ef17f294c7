/*
 * Callback contract for the login flow: hooks around a request, success or failure against one
 * server, variants that also carry the list of candidate servers, activation results, and the
 * outcome of adding a DNS entry.
 */
package com.quanotec.toptvvbox.view.interfaces;

import com.quanotec.toptvvbox.model.SbpCombinedResponse.ClientBaseDnsRequest;
import com.quanotec.toptvvbox.model.callback.LoginCallback;

import java.util.ArrayList;

/** What LoginPresenter reports to a login screen or helper. */
public interface LoginInterface {

    void atStart();

    void onFinish();

    void onFailed(String message);

    void validateLogin(LoginCallback loginCallback, String validateLogin);

    void stopLoader(String message);

    void magFailedtoLogin(String message);

    /**
     * The multi-server variants pass the whole serverList along with the response or message.
     */
    void validateloginMultiDNS(LoginCallback loginCallback, String validateLogin, ArrayList<String> serverList);

    void stopLoaderMultiDNS(ArrayList<String> serverList, String message);

    void magFailedtoLoginMultiDNS(ArrayList<String> serverList, String message);

    /**
     * Besides the response and the list, passes serverIndex, a position within serverList.
     */
    void reValidateLogin(LoginCallback loginCallback, String validateLogin, int serverIndex, ArrayList<String> serverList);

    void validateLoginActivation(String message, String status);

    void validateLoginActivationFailed(String message);

    void addDns(ClientBaseDnsRequest clientBaseDnsRequest);

    void addDnsFailure();
}
