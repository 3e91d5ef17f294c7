/*
 * Tests an edited profile by sending a login with its new user name and password to the server the
 * user typed, then reports the outcome to the edit screen. No network call is made when
 * RetrofitClient.server yields no client for serverUrl. A 2xx answer with a body goes to
 * validateLogincall together with all the edited details, so the screen can judge the body and
 * then save them. Anything else goes to magFailedtodit with a message and the profile's name and
 * user name.
 */
package com.quanotec.toptvvbox.presenter;

import android.content.Context;

import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.model.MultiUserDBModel;
import com.quanotec.toptvvbox.model.callback.LoginCallback;
import com.quanotec.toptvvbox.model.webrequest.RetrofitClient;
import com.quanotec.toptvvbox.model.webrequest.RetrofitGet;
import com.quanotec.toptvvbox.view.interfaces.EditUserInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Checks an edited Xtream-style profile by logging in with its new details. */
public class EditUserPresenter {

    private final EditUserInterface editUserInterface;
    private final Context context;

    public EditUserPresenter(EditUserInterface editUserInterface, Context context) {
        this.editUserInterface = editUserInterface;
        this.context = context;
    }

    /** Logs in on serverUrl; the answer goes to validateLogincall with the edited details, a failure to magFailedtodit. */
    public void validateLogin(String username, String password, String name, String serverUrl, MultiUserDBModel multiUserDBModel) {
        RetrofitGet server = RetrofitClient.server(serverUrl);
        // A null client means serverUrl could not be used, so the error is reported at once and
        // nothing is sent.
        if (server == null) {
            editUserInterface.magFailedtodit(context.getString(R.string.invalid_server_url), name, username, context);
            return;
        }
        server.validateLogin(username, password).enqueue(new Callback<LoginCallback>() {
            @Override
            public void onResponse(Call<LoginCallback> call, Response<LoginCallback> response) {
                // A 2xx reply only means the server answered; whether the login was accepted is
                // left to the screen reading the body.
                if (response.isSuccessful() && response.body() != null) {
                    editUserInterface.validateLogincall(response.body(), "validateLogin", name, username, password, serverUrl, multiUserDBModel);
                } else {
                    editUserInterface.magFailedtodit(context.getString(R.string.invalid_server_response), name, username, context);
                }
            }

            @Override
            public void onFailure(Call<LoginCallback> call, Throwable t) {
                editUserInterface.magFailedtodit(context.getString(R.string.could_not_connect), name, username, context);
            }
        });
    }
}
