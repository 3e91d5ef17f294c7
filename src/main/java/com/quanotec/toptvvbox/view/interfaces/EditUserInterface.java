/*
 * Two callbacks report the edit of a stored profile: success carries the login response with the
 * edited fields and the database model, failure carries the message and the names identifying the
 * profile.
 */
package com.quanotec.toptvvbox.view.interfaces;

import android.content.Context;

import com.quanotec.toptvvbox.model.MultiUserDBModel;
import com.quanotec.toptvvbox.model.callback.LoginCallback;

/** What EditUserPresenter reports to the profile list. */
public interface EditUserInterface {

    void validateLogincall(LoginCallback loginCallback, String validateLogin, String name, String username,
                           String password, String serverUrl, MultiUserDBModel multiUserDBModel);

    void magFailedtodit(String message, String name, String username, Context context);
}
