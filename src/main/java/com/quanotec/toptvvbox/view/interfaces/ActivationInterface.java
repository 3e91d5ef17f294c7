/*
 * Callback contract with two outcomes: the successful activation response with its status string,
 * or the failure message.
 */
package com.quanotec.toptvvbox.view.interfaces;

import com.quanotec.toptvvbox.model.callback.ActivationCallBack;

/** What ActivationPresenter reports to a login screen. */
public interface ActivationInterface {

    void validateActiveLogin(ActivationCallBack activationCallBack, String validateActiveLogin);

    void msgFailedtoLogin(String message);
}
