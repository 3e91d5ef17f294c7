/*
 * Sends an activation code to the panel and, when the panel answers with result "success", saves
 * the account it returns as the stored user name and password before handing the answer to the
 * view. The request body carries the app's API user name and secret from AppConst, the action
 * "validatecode" and the code itself. Every outcome ends in exactly one view call. Success goes to
 * validateActiveLogin. A failed answer goes to msgFailedtoLogin with the panel's own message, or
 * with a generic invalid-response text when there is none. A request that never completed goes to
 * msgFailedtoLogin with a could-not-connect text.
 */
package com.quanotec.toptvvbox.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.model.callback.ActivationCallBack;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.model.webrequest.RetrofitClient;
import com.quanotec.toptvvbox.view.interfaces.ActivationInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Login by activation code: the panel gives the account the code stands for, which is kept as the
 * user name and password that the login screen then uses.
 */
public class ActivationPresenter {

    private final ActivationInterface activationInterface;
    private final Context context;

    public ActivationPresenter(ActivationInterface activationInterface, Context context) {
        this.activationInterface = activationInterface;
        this.context = context;
    }

    public void validateAct(String code) {
        JsonObject body = new JsonObject();
        body.addProperty("a", AppConst.FIREBASE_API_USERNAME);
        body.addProperty("s", AppConst.FIREBASE_API_PASSWORD);
        body.addProperty("action", "validatecode");
        body.addProperty("code", code);
        RetrofitClient.panel().validateActivationCode(body).enqueue(new Callback<ActivationCallBack>() {
            @Override
            public void onResponse(Call<ActivationCallBack> call, Response<ActivationCallBack> response) {
                // Retrofit gives a null body for a non-2xx status, so such replies fall through to
                // the generic invalid-response branch.
                ActivationCallBack answer = response.body();
                // Comparing from the literal side keeps a missing result from throwing; it just
                // counts as not successful.
                if (answer != null && "success".equals(answer.getResult())) {
                    // The credentials are written before validateActiveLogin runs, so the view
                    // finds them already stored when it goes on to log in.
                    SharepreferenceDBHandler.setUserName(answer.getUsername(), context);
                    SharepreferenceDBHandler.setUserPassword(answer.getPassword(), context);
                    activationInterface.validateActiveLogin(answer, "validateActiveLogin");
                } else if (answer != null && answer.getMessage() != null) {
                    activationInterface.msgFailedtoLogin(answer.getMessage());
                } else {
                    activationInterface.msgFailedtoLogin(context.getString(R.string.invalid_server_response));
                }
            }

            @Override
            public void onFailure(Call<ActivationCallBack> call, Throwable t) {
                activationInterface.msgFailedtoLogin(context.getString(R.string.could_not_connect));
            }
        });
    }
}
