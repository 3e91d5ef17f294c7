package com.quanotec.toptvvbox.view.ijkplayer.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.folderselector.FileChooserDialog;
import com.google.android.material.navigation.NavigationView;
import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.miscelleneious.common.FirebaseDataCallback;
import com.quanotec.toptvvbox.miscelleneious.common.FirebaseDataManager;
import com.quanotec.toptvvbox.miscelleneious.common.FirebaseM3UCallback;
import com.quanotec.toptvvbox.model.FavouriteDBModel;
import com.quanotec.toptvvbox.model.FavouriteM3UModel;
import com.quanotec.toptvvbox.model.LiveStreamsDBModel;
import com.quanotec.toptvvbox.model.VodAllCategoriesSingleton;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.view.adapter.PlayerLiveAllDataLeftSideCategoriesAdapter;
import com.quanotec.toptvvbox.view.adapter.PlayerLiveAllDataLeftSideChannelsAdapter;
import com.quanotec.toptvvbox.view.interfaces.LoginStalkerInterface;
import com.quanotec.toptvvbox.view.interfaces.PlayerStalkerInterface;
import java.util.ArrayList;

public class NSTIJKPlayerSkyTvActivity extends AppCompatActivity implements SurfaceHolder.Callback, View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, FileChooserDialog.FileCallback , PlayerStalkerInterface, LoginStalkerInterface, CompoundButton.OnCheckedChangeListener {


    private String from_radio;
    private String liveOrRadioType;
    /**
     * Only ever incremented by fetchFavCount and never reset there, so repeated calls keep adding
     * to the previous total.
     */
    private int iFavCount;
    private ArrayList<LiveStreamsDBModel> favouriteStreams;
    private ArrayList<String> listPassword;
    LiveStreamDBHandler liveStreamDBHandler;
    private String choosedCatFromLeftList;
    public Context context;
    public Activity activity;
    private PlayerLiveAllDataLeftSideCategoriesAdapter leftSideCategoriesAdapter;
    private PlayerLiveAllDataLeftSideChannelsAdapter leftSideChannelsAdapter;
    FirebaseDataManager firebaseDataManager;
    private ProgressDialog progressDialog;
    private AsyncTask AsyncTaskInitialize;


    /**
     * Rebuilds favouriteStreams from the favourites the manager returns, skipping entries whose
     * category is in listPassword. When b is true the side adapters are refreshed afterwards.
     */
    public void fetchFavCount(boolean b) {
        try {
            // The M3U branch never consults from_radio and always writes the live favourites list,
            // even for radio.
            if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {

                firebaseDataManager.fetchFavOfLiveM3u(context, new FirebaseM3UCallback() {
                    @Override
                    public void onDataLoaded(ArrayList<FavouriteM3UModel> dataList) {

                        // Cleared in place rather than replaced, so favouriteStreams must already
                        // be non-null before a match is added below.
                        if (favouriteStreams != null &&
                                favouriteStreams.size() > 0) {
                            favouriteStreams.clear();
                        }


                        ArrayList<FavouriteDBModel> arrayListFav = new ArrayList<>();

                        // The password-category list is reloaded only when it already exists; if
                        // it is null it stays null, and every matching favourite is added without
                        // filtering.
                        if (listPassword != null) {
                            listPassword = getPasswordSetCategories();
                        }

                        if (dataList != null &&
                                dataList.size() > 0) {

                            for (FavouriteM3UModel favouriteDBModel : dataList) {


                                // A favourite can match several rows; only the first row is kept.
                                ArrayList<LiveStreamsDBModel> temp = liveStreamDBHandler.getM3UFavouriteRow(favouriteDBModel.getCategoryID(),
                                        favouriteDBModel.getUrl(), favouriteDBModel.getTimestamp());
                                if (temp != null &&
                                        temp.size() > 0) {

                                    if (listPassword != null &&
                                            listPassword.size() > 0) {
                                        if (!listPassword.contains(temp.get(0).getCategoryId())) {
                                            favouriteStreams.add(temp.get(0));
                                            iFavCount++;
                                        }
                                    } else {
                                        favouriteStreams.add(temp.get(0));
                                        iFavCount++;
                                    }

                                }

                            }


                            // Built only from favouriteStreams as it stands after the loop, so
                            // entries skipped for a password-protected category are left out of
                            // the stored list.
                            VodAllCategoriesSingleton.getInstance().setLiveFavList(firebaseDataManager.filterDataMovies(favouriteStreams));
                        } else {
                            // A null or empty result stores null, not an empty list, so readers of
                            // the singleton must handle null.
                            VodAllCategoriesSingleton.getInstance().setLiveFavList(null);
                        }


                        if (b) {

                            if (leftSideCategoriesAdapter != null) {
                                leftSideCategoriesAdapter.notifyDataSetChanged();

                            }
                            if (leftSideChannelsAdapter != null) {
                                // choosedCatFromLeftList must be non-null whenever the channels
                                // adapter exists. For "-1" the channel list is reloaded through
                                // loadLiveData; any other category only needs a redraw.
                                if (choosedCatFromLeftList.equalsIgnoreCase("-1")) {
                                    loadLiveData("-1");

                                } else {
                                    leftSideChannelsAdapter.notifyDataSetChanged();

                                }
                            }

                        }

                    }

                    @Override
                    public void onError(Exception e) {
                        // Failures are only logged; favouriteStreams, iFavCount and the stored
                        // list keep whatever they held before.
                        e.printStackTrace();
                    }
                });


            } else {

                // from_radio must be non-null here; a null value throws, and the outer catch turns
                // it into a toast.
                if (from_radio.equalsIgnoreCase("true")) {


                    firebaseDataManager.fetchFavOfRadio(context, new FirebaseDataCallback() {
                        @Override
                        public void onDataLoaded(ArrayList<FavouriteDBModel> dataList) {

                            ArrayList<FavouriteDBModel> arrayListFav = new ArrayList<>();

                            if (favouriteStreams != null &&
                                    favouriteStreams.size() > 0) {
                                favouriteStreams.clear();
                            }
                            if (listPassword != null) {
                                listPassword = getPasswordSetCategories();
                            }

                            if (dataList != null &&
                                    dataList.size() > 0) {

                                for (FavouriteDBModel favouriteDBModel : dataList) {
                                    // onestream_api favourites are matched by
                                    // getStreamIDOneStream; every other app type uses getStreamID.
                                    if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                                        LiveStreamsDBModel temp = liveStreamDBHandler.getLiveStreamFavouriteRow(favouriteDBModel.getCategoryID(),
                                                String.valueOf(favouriteDBModel.getStreamIDOneStream()), favouriteDBModel.getTimestamp(),liveOrRadioType);
                                        if (temp != null) {
                                            if (listPassword != null &&
                                                    listPassword.size() > 0) {
                                                if (!listPassword.contains(temp.getCategoryId())) {
                                                    favouriteStreams.add(temp);
                                                    iFavCount++;
                                                }
                                            } else {
                                                favouriteStreams.add(temp);
                                                iFavCount++;
                                            }
                                        }
                                    }
                                    else{
                                        LiveStreamsDBModel temp = liveStreamDBHandler.getLiveStreamFavouriteRow(favouriteDBModel.getCategoryID(),
                                                String.valueOf(favouriteDBModel.getStreamID()), favouriteDBModel.getTimestamp(),liveOrRadioType);
                                        if (temp != null) {
                                            if (listPassword != null &&
                                                    listPassword.size() > 0) {
                                                if (!listPassword.contains(temp.getCategoryId())) {
                                                    favouriteStreams.add(temp);
                                                    iFavCount++;
                                                }
                                            } else {
                                                favouriteStreams.add(temp);
                                                iFavCount++;
                                            }
                                        }
                                    }


                                }

                                // Radio favourites go to the radio list; the live branch below
                                // writes the live list instead.
                                VodAllCategoriesSingleton.getInstance().setRadioFavList(firebaseDataManager.filterDataMovies(favouriteStreams));
                            } else {
                                VodAllCategoriesSingleton.getInstance().setRadioFavList(null);
                            }

                            if (b) {
                                if (leftSideCategoriesAdapter != null) {
                                    leftSideCategoriesAdapter.notifyDataSetChanged();

                                }
                                if (leftSideChannelsAdapter != null) {
                                    if (choosedCatFromLeftList.equalsIgnoreCase("-1")) {
                                        // Unlike the M3U branch, this one also calls
                                        // notifyDataSetChanged after loadLiveData("-1").
                                        loadLiveData("-1");

                                        leftSideChannelsAdapter.notifyDataSetChanged();
                                    } else {
                                        leftSideChannelsAdapter.notifyDataSetChanged();

                                    }
                                }

                            }


                        }

                        @Override
                        public void onError(Exception e) {
                            e.printStackTrace();
                        }
                    });

                } else {
                    firebaseDataManager.fetchFavOfLive(context, new FirebaseDataCallback() {
                        @Override
                        public void onDataLoaded(ArrayList<FavouriteDBModel> dataList) {

                            ArrayList<FavouriteDBModel> arrayListFav = new ArrayList<>();

                            if (favouriteStreams != null &&
                                    favouriteStreams.size() > 0) {
                                favouriteStreams.clear();
                            }

                            if (listPassword != null) {
                                listPassword = getPasswordSetCategories();
                            }
                            if (dataList != null &&
                                    dataList.size() > 0) {

                                for (FavouriteDBModel favouriteDBModel : dataList) {
                                    if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                                        LiveStreamsDBModel temp = liveStreamDBHandler.getLiveStreamFavouriteRow(favouriteDBModel.getCategoryID(),
                                                String.valueOf(favouriteDBModel.getStreamIDOneStream()), favouriteDBModel.getTimestamp(),liveOrRadioType);
                                        if (temp != null) {
                                            if (listPassword != null &&
                                                    listPassword.size() > 0) {
                                                if (!listPassword.contains(temp.getCategoryId())) {
                                                    favouriteStreams.add(temp);
                                                    iFavCount++;
                                                }
                                            } else {
                                                favouriteStreams.add(temp);
                                                iFavCount++;
                                            }
                                        }
                                    }
                                    else{
                                        LiveStreamsDBModel temp = liveStreamDBHandler.getLiveStreamFavouriteRow(favouriteDBModel.getCategoryID(),
                                                String.valueOf(favouriteDBModel.getStreamID()), favouriteDBModel.getTimestamp(),liveOrRadioType);
                                        if (temp != null) {
                                            if (listPassword != null &&
                                                    listPassword.size() > 0) {
                                                if (!listPassword.contains(temp.getCategoryId())) {
                                                    favouriteStreams.add(temp);
                                                    iFavCount++;
                                                }
                                            } else {
                                                favouriteStreams.add(temp);
                                                iFavCount++;
                                            }
                                        }
                                    }

                                }


                                VodAllCategoriesSingleton.getInstance().setLiveFavList(firebaseDataManager.filterDataMovies(favouriteStreams));
                            } else {
                                VodAllCategoriesSingleton.getInstance().setLiveFavList(null);
                            }

                            if (b) {
                                if (leftSideCategoriesAdapter != null) {
                                    leftSideCategoriesAdapter.notifyDataSetChanged();

                                }
                                if (leftSideChannelsAdapter != null) {
                                    if (choosedCatFromLeftList.equalsIgnoreCase("-1")) {
                                        loadLiveData("-1");

                                        leftSideChannelsAdapter.notifyDataSetChanged();
                                    } else {
                                        leftSideChannelsAdapter.notifyDataSetChanged();

                                    }
                                }

                            }

                        }

                        @Override
                        public void onError(Exception e) {
                            e.printStackTrace();
                        }
                    });

                }

            }
        }catch(Exception e){
            // Shows the raw exception text for anything thrown while the fetch is being set up.
            Toast.makeText(context,e.toString(),Toast.LENGTH_SHORT ).show();

        }
    }

    /**
     * Safe to call when no dialog was created or it is already hidden. Any exception thrown by
     * dismiss is swallowed.
     */
    public void hideProgressDialog() {
        try{
            if (this.progressDialog != null) {
                if (this.progressDialog.isShowing()) {
                    this.progressDialog.dismiss();
                }
            }
        }
        catch (Exception e)
        {


        }

    }

    /**
     * Returns a dialog that is already showing, or null if construction fails, so callers must
     * check for null.
     */
    public static ProgressDialog createProgressDialog(Context context) {
        try {
            ProgressDialog dialog = new ProgressDialog(context);
            // If setMessage or show fails, the dialog is still returned, just not visible.
            try {
                dialog.setMessage(context.getResources().getString(R.string.please_wait));
                dialog.show();
            } catch (Exception exception) {
            }
            // Applied after show, so the dialog cannot be cancelled by the user once this returns.
            dialog.setCancelable(false);
            return dialog;
        }
        catch (Exception e)
        {
            return null;


        }

    }


    public void runAsyncLiveCategories() {


        // THREAD_POOL_EXECUTOR lets this task run in parallel with other AsyncTasks instead of
        // waiting on the default serial executor. The handle is kept in AsyncTaskInitialize.
        AsyncTaskInitialize = new NSTIJKPlayerSkyTvActivity.InitializeAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }



}
