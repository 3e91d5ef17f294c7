package com.quanotec.toptvvbox.view.ijkplayer.activities;
import android.content.Context;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.CompoundButton;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.folderselector.FileChooserDialog;
import com.google.android.material.navigation.NavigationView;
import com.quanotec.toptvvbox.miscelleneious.common.Utils;
import com.quanotec.toptvvbox.model.StalkerLiveFavIdsSingleton;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.presenter.LoginPresenterStalker;
import com.quanotec.toptvvbox.view.interfaces.LoginStalkerInterface;
import com.quanotec.toptvvbox.view.interfaces.PlayerStalkerInterface;
import java.util.List;

public class NSTIJKPlayerSkyTvActivity extends AppCompatActivity
        implements SurfaceHolder.Callback, View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, FileChooserDialog.FileCallback
        , PlayerStalkerInterface, LoginStalkerInterface,
        CompoundButton.OnCheckedChangeListener {
    public Context context;
    private LoginPresenterStalker loginPresenterStalker;
    private String stalkerToken;
    private List<Integer> stalkerFavIds;
    private int recentlyAddedStreamIDInFav;


    /**
     * Sends the server the full favourites list minus channelID, tagged "removed"; a null list
     * sends nothing.
     */
    private void removeFromFavStalker(int channelID, String channelName) {

        try {
            stalkerFavIds = StalkerLiveFavIdsSingleton.getInstance().getFavIdsList();
            if (stalkerFavIds != null) {
                // The cast selects remove(Object), so the first matching id is removed rather than
                // the element at index channelID.
                stalkerFavIds.remove((Integer) channelID);
                StringBuilder favIdsAsString = new StringBuilder();
                for (int i = 0; i < stalkerFavIds.size(); i++) {
                    favIdsAsString.append(stalkerFavIds.get(i)).append(",");
                }
                // The id is put back locally; only the server request omits it
                stalkerFavIds.add((Integer) channelID);
                String removeIdEnd;
                // Strips the trailing comma, e.g. [3, 7] leaves "3,7," and sends "3,7"; if no ids
                // remain, an empty string is sent.
                if (favIdsAsString.toString().contains(",")) {
                    removeIdEnd = favIdsAsString.substring(0, favIdsAsString.lastIndexOf(","));
                } else {
                    removeIdEnd = favIdsAsString.toString();
                }
                recentlyAddedStreamIDInFav = channelID;
                String token = SharepreferenceDBHandler.getStalkerToken(context);
                String macAddressStalker = SharepreferenceDBHandler.getLoggedInMacAddress(context);
                loginPresenterStalker.stalkerAddLiveFav(macAddressStalker, token, null, removeIdEnd, "removed", channelName);

            } else {
                // No request is sent on this path, so the progress dialog is closed here.
                Utils.hideProgressDialog();
            }

        } catch (Exception e) {
            Utils.hideProgressDialog();
        }

    }

    /**
     * Sends the full favourites list with channelID appended, e.g. [3, 7] and 9 give "3,7,9"; an
     * existing id is not checked for.
     */
    private void addToFavStalker(int channelID, String channelName) {

        try {

            StringBuilder favIdsAsString = new StringBuilder();
            stalkerFavIds = StalkerLiveFavIdsSingleton.getInstance().getFavIdsList();

            if (stalkerFavIds != null && stalkerFavIds.size() > 0) {
                for (int i = 0; i < stalkerFavIds.size(); i++) {
                    favIdsAsString.append(stalkerFavIds.get(i)).append(",");
                }
                favIdsAsString.append(channelID);
            } else {
                favIdsAsString.append(channelID);

            }
            recentlyAddedStreamIDInFav = channelID;
            String token = SharepreferenceDBHandler.getStalkerToken(context);
            String macAddressStalker = SharepreferenceDBHandler.getLoggedInMacAddress(context);
            loginPresenterStalker.stalkerAddLiveFav(macAddressStalker, token, null, favIdsAsString.toString(), "added", channelName);

        } catch (Exception e) {
            // Any failure skips the request, so only the dialog is closed.
            Utils.hideProgressDialog();
        }
    }

}
