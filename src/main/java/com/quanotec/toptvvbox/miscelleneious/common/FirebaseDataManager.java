/*
 * Keeps a user's favourite movies, series, live channels and radio stations in the Firebase
 * Realtime Database and turns them back into local stream rows. Favourites sit under the child
 * nodes "Movie", "Series", "LiveTv" and "Radio" of the reference from MyApplication, keyed by
 * stream id (or, for M3U playlists, by a URL stripped of "/" and ".") with an epoch-time value.
 * The add methods toggle a key by reading it once and then removing it or writing the current
 * time. The fetch methods read a node once, build models carrying id and timestamp, sort them
 * newest first and pass them to a callback. fetchAll chains those fetches with LiveStreamDBHandler
 * lookups, drops rows in password-protected categories, stores the results in the category
 * singletons and signals a SearchUpdateListener; setLiveModel attaches lasting listeners that push
 * a shared LiveDataModel into a DataBaseViewModel, and startMigrationProcess copies an older
 * two-level node into the same layout.
 */
package com.quanotec.toptvvbox.miscelleneious.common;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.quanotec.toptvvbox.miscelleneious.MyApplication;
import com.quanotec.toptvvbox.model.DataBaseViewModel;
import com.quanotec.toptvvbox.model.FavouriteDBModel;
import com.quanotec.toptvvbox.model.FavouriteM3UModel;
import com.quanotec.toptvvbox.model.LiveDataModel;
import com.quanotec.toptvvbox.model.LiveStreamsDBModel;
import com.quanotec.toptvvbox.model.SeriesAllCategoriesSingleton;
import com.quanotec.toptvvbox.model.VodAllCategoriesSingleton;
import com.quanotec.toptvvbox.model.callback.SeriesDBModel;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FirebaseDataManager {


    /**
     * Starts true and is set back to true when a realtime listener is cancelled or a movie
     * favourite is toggled; nothing in this class sets it false, so clearing it is left to callers
     * of setCurrentChange.
     */
    private boolean isCurrentChange = true;

    public boolean isCurrentChange() {
        return isCurrentChange;
    }

    public void setCurrentChange(boolean currentChange) {
        isCurrentChange = currentChange;
    }

    /**
     * One instance per setLiveModel call, shared by every realtime listener attached in that call;
     * the add methods flip its update flag to true and fetchAll sets it to false, so the flag
     * travels with each later updateData call.
     */
    private LiveDataModel liveModel;
    /**
     * Receives liveModel from the realtime listeners; it is only set by setLiveModel, so the
     * listeners must be attached through that method and not before it.
     */
    private DataBaseViewModel viewModel;
    /**
     * Kept so the migration callback can reach it after the asynchronous read completes; each
     * startMigrationProcess call replaces it.
     */
    private OnMigrationListener migrationListener;

    /**
     * Called once per startMigrationProcess run, after the copy writes have been issued.
     */
    public interface OnMigrationListener {
        void onMigrationSuccess();
    }

    // Method to set live model
    public void setLiveModel(DataBaseViewModel viewModel, int type) {
        // The view model and a fresh LiveDataModel must be stored before any listener is attached,
        // because Firebase may invoke onDataChange right after attachment and those callbacks
        // dereference both fields.
        this.viewModel = viewModel;
        this.liveModel = new LiveDataModel();
        // Type 3, and any value not listed, attaches no listener; each call adds a new set of
        // listeners and none are removed in this class, while liveModel and viewModel are replaced
        // for all callbacks that read them afterwards.
        switch (type) {
            case 0: // Movie
                setRealtimeListener(true, false, false, false);
                break;
            case 1: // Live TV
                setRealtimeListener(false, true, false, false);
                break;
            case 2: // Series
                setRealtimeListener(false, false, true, false);
                break;
            case 4: // Movie, Live TV and Series
                setRealtimeListener(true, true, true, false);
                break;
            case 5: // Radio
                setRealtimeListener(false, false, false, true);
                break;
        }
    }

    // Setup real-time listener for specific data types
    private void setRealtimeListener(boolean isMoviesEnabled, boolean isLiveTvEnabled, boolean isSeriesEnabled, boolean isRadioEnabled) {
        // When the favourite reference is null no listener is attached at all, so the view model
        // receives no updates for this session.
        if (MyApplication.getFirebaseDatabaseFavouriteReference() != null) {
            if (isMoviesEnabled) {
                // A value listener fires once with the current contents of the node after it is
                // attached and again on every later change below it; the snapshot itself is
                // ignored, only the fact that something changed is forwarded.
                MyApplication.getFirebaseDatabaseFavouriteReference().child("Movie").addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // The same liveModel object is mutated and re-sent by every listener, so
                        // the type seen by the view model is whichever node fired last.
                        liveModel.setType(0);
                        viewModel.updateData(liveModel);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        // A cancelled listener, for example after a permission failure, does not
                        // notify the view model; it only raises the change flag.
                        setCurrentChange(true);
                    }
                });
            }

            if (isSeriesEnabled) {
                MyApplication.getFirebaseDatabaseFavouriteReference().child("Series").addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        liveModel.setType(2);
                        viewModel.updateData(liveModel);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        setCurrentChange(true);
                    }
                });
            }

            if (isLiveTvEnabled) {
                MyApplication.getFirebaseDatabaseFavouriteReference().child("LiveTv").addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        liveModel.setType(1);
                        viewModel.updateData(liveModel);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        setCurrentChange(true);
                    }
                });
            }

            if (isRadioEnabled) {
                MyApplication.getFirebaseDatabaseFavouriteReference().child("Radio").addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        liveModel.setType(1);
                        viewModel.updateData(liveModel);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                        setCurrentChange(true);
                    }
                });
            }
        }
    }

    // Fetch data from the Firebase Realtime Database for Movie
    public void fetchDataFromDatabase(Context context, final FirebaseDataCallback callback) {
        if (MyApplication.getFirebaseDatabaseFavouriteReference() != null) {
            // Reads the "Movie" node a single time; if the favourite reference is null the
            // callback is never invoked, neither onDataLoaded nor onError.
            MyApplication.getFirebaseDatabaseFavouriteReference().child("Movie").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    ArrayList<FavouriteDBModel> favouriteList = new ArrayList<>();

                    // Each child is one favourite: its key is the stream id and its value the time
                    // it was added.
                    for (DataSnapshot childSnapshot : dataSnapshot.getChildren()) {
                        String key = childSnapshot.getKey();
                        Object valueObject = childSnapshot.getValue();
                        // The timestamp stays 0 when the value is neither a Number nor a parseable
                        // String, e.g. a null or nested value; a String value "12345" becomes
                        // 12345, while "12a" is logged and left at 0.
                        long currentTimestamp = 0;

                        // Handle different value types (Number or String)
                        if (valueObject instanceof Number) {
                            currentTimestamp = ((Number) valueObject).longValue();
                        } else if (valueObject instanceof String) {
                            try {
                                currentTimestamp = Long.parseLong((String) valueObject);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        FavouriteDBModel favouriteDBModel = new FavouriteDBModel();

                        // The stream id is chosen by app type: OneStream keeps the raw key as a
                        // string, any other type parses it as an int, e.g. key "507" becomes 507.
                        // A model whose key is null is still added, with no id and only its
                        // timestamp.
                        if (key != null) {
                            // Assign stream ID based on current API type
                            if (SharepreferenceDBHandler.getCurrentAPPType(context).equalsIgnoreCase("onestream_api")) {
                                favouriteDBModel.setStreamIDOneStream(key);
                            } else {
                                favouriteDBModel.setStreamID(Integer.parseInt(key));
                            }
                        }
                        favouriteDBModel.setTimestamp(String.valueOf(currentTimestamp));
                        favouriteList.add(favouriteDBModel);
                    }
                    Log.e("devlog", "size"+favouriteList.size());
                    // The list is sorted newest first in place before it is handed over, so
                    // callers receive entries ordered by their stored time.
                    callback.onDataLoaded(filterData(favouriteList));
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    // The database error is converted to an exception and handed to the callback;
                    // no list is delivered in this case.
                    callback.onError(databaseError.toException());
                }
            });
        }
    }

    // Fetch data from the Firebase Realtime Database for Movies in M3U format
    public void fetchDataFromDatabaseMovieM3U(Context context, final FirebaseM3UCallback callback) {
        MyApplication.showToast("fetch movie");
        if (MyApplication.getFirebaseDatabaseFavouriteReference() != null) {
            // Same single read of "Movie" as fetchDataFromDatabase, but the key is kept as a
            // string URL instead of being turned into a stream id.
            MyApplication.getFirebaseDatabaseFavouriteReference().child("Movie").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    ArrayList<FavouriteM3UModel> dataList = new ArrayList<>();
                    for (DataSnapshot ds : dataSnapshot.getChildren()) {
                        String key = ds.getKey();
                        Object valueObject = ds.getValue();
                        long currentTimestamp = 0;

                        // Handle different value types (Number or String)
                        if (valueObject instanceof Number) {
                            currentTimestamp = ((Number) valueObject).longValue();
                        } else if (valueObject instanceof String) {
                            try {
                                currentTimestamp = Long.parseLong((String) valueObject);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        FavouriteM3UModel favouriteDBModel = new FavouriteM3UModel();
                        // The key is the stripped form written by the add methods, e.g.
                        // "http:hosta.ts" style keys lose their "/" and "." characters, so the URL
                        // passed on is that stripped string rather than the playlist's original
                        // URL.
                        favouriteDBModel.setUrl(key);
                        favouriteDBModel.setTimestamp(String.valueOf(currentTimestamp));
                        dataList.add(favouriteDBModel);
                    }

                    Log.e("devlog", "size"+dataList.size());
                    callback.onDataLoaded(filterDataM3u(dataList));
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    callback.onError(databaseError.toException());
                }
            });
        }
    }

    // Add a Movie to favourites, or remove it if already present
    public void addFirebaseFavourite(Context context, String streamId, String timestamp) {
        // Marks the shared model so the realtime callback triggered by this toggle carries an
        // update flag of true.
        if (liveModel != null) {
            liveModel.setUpdateForChange(true);
        }
        // Only the movie toggle raises this flag; the series, radio and live toggles leave it
        // unchanged.
        setCurrentChange(true);
        if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
            if (streamId != null && streamId.length() > 0) {
                streamId = streamId.replaceAll("/", "");
                streamId = streamId.replaceAll("\\.", "");
            }
        }
        if (MyApplication.getFirebaseDatabaseFavouriteReference() != null) {
            // A copy is needed because streamId is reassigned above and so is not effectively
            // final, which an anonymous class may not capture.
            String finalStreamId = streamId;
            // String.valueOf turns a null id into the literal key "null"; the existence of that
            // exact child decides whether this call adds or removes.
            MyApplication.getFirebaseDatabaseFavouriteReference().child("Movie").child(String.valueOf(streamId)).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    // Toggle rule: an existing key is deleted, a missing one is created with the
                    // current epoch time, so calling this twice for the same id leaves no
                    // favourite.
                    if (dataSnapshot.exists()) {
                        MyApplication.getFirebaseDatabaseFavouriteReference().child("Movie").child(String.valueOf(finalStreamId)).removeValue();
                    } else {
                        MyApplication.getFirebaseDatabaseFavouriteReference().child("Movie").child(String.valueOf(finalStreamId)).setValue(MyApplication.getCurrentEpochTime());
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    // A failed read only logs; neither the add nor the remove is attempted.
                    Log.e("devlog", databaseError.toString());
                }
            });


        }
    }


    // Fetch data from the Firebase Realtime Database for Series
    public void fetchFavOfSeries(Context context, final FirebaseDataCallback callback) {
        if (MyApplication.getFirebaseDatabaseFavouriteReference() != null) {
            // Same conversion as the movie fetch, applied to the "Series" node; keys are parsed as
            // ints unless the app type is OneStream.
            MyApplication.getFirebaseDatabaseFavouriteReference().child("Series").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    ArrayList<FavouriteDBModel> favouriteList = new ArrayList<>();

                    for (DataSnapshot childSnapshot : dataSnapshot.getChildren()) {
                        String key = childSnapshot.getKey();
                        Object valueObject = childSnapshot.getValue();
                        long currentTimestamp = 0;

                        // Handle different value types (Number or String)
                        if (valueObject instanceof Number) {
                            currentTimestamp = ((Number) valueObject).longValue();
                        } else if (valueObject instanceof String) {
                            try {
                                currentTimestamp = Long.parseLong((String) valueObject);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        FavouriteDBModel favouriteDBModel = new FavouriteDBModel();

                        if (key != null) {
                            // Assign stream ID based on current API type
                            if (SharepreferenceDBHandler.getCurrentAPPType(context).equalsIgnoreCase("onestream_api")) {
                                favouriteDBModel.setStreamIDOneStream(key);
                            } else {
                                favouriteDBModel.setStreamID(Integer.parseInt(key));
                            }
                        }
                        favouriteDBModel.setTimestamp(String.valueOf(currentTimestamp));
                        favouriteList.add(favouriteDBModel);
                    }
                    Log.e("devlog", "size"+favouriteList.size());
                    callback.onDataLoaded(filterData(favouriteList));
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    // Unlike the other fetches, a null callback is tolerated here on error, though
                    // onDataLoaded still calls it without a check.
                    if (callback != null) {
                        callback.onError(databaseError.toException());
                    }
                }
            });

        }
    }

    // Fetch data from the Firebase Realtime Database for Series in M3U format
    public void fetchFavOfSeriesM3U(Context context, final FirebaseM3UCallback callback) {
        MyApplication.showToast("fetch series");
        if (MyApplication.getFirebaseDatabaseFavouriteReference() != null) {
            // M3U variant for the "Series" node; each key is kept as the stripped URL string and
            // sorted newest first before delivery.
            MyApplication.getFirebaseDatabaseFavouriteReference().child("Series").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    ArrayList<FavouriteM3UModel> favouriteList = new ArrayList<>();
                    for (DataSnapshot ds : dataSnapshot.getChildren()) {
                        String key = ds.getKey();
                        Object valueObject = ds.getValue();
                        long currentTimestamp = 0;

                        // Handle different value types (Number or String)
                        if (valueObject instanceof Number) {
                            currentTimestamp = ((Number) valueObject).longValue();
                        } else if (valueObject instanceof String) {
                            try {
                                currentTimestamp = Long.parseLong((String) valueObject);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                        FavouriteM3UModel favouriteDBModel = new FavouriteM3UModel();
                        favouriteDBModel.setUrl(key);
                        favouriteDBModel.setTimestamp(String.valueOf(currentTimestamp));
                        favouriteList.add(favouriteDBModel);
                    }

                    Log.e("devlog", "size"+favouriteList.size());
                    callback.onDataLoaded(filterDataM3u(favouriteList));
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    callback.onError(databaseError.toException());
                }
            });
        }
    }

    // Add a series to favourites, or remove it if already present
    public void addFirebaseSeriesFavourite(Context context, String streamId, String timestamp) {
        // Series toggle follows the same read, then remove or set, rule as the movie toggle but
        // does not touch the change flag.
        if (liveModel != null) {
            liveModel.setUpdateForChange(true);
        }
        if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
            if (streamId != null && streamId.length() > 0) {
                streamId = streamId.replaceAll("/", "");
                streamId = streamId.replaceAll("\\.", "");
            }
        }
        // Exceptions thrown while building the reference or attaching the listener are printed and
        // swallowed, so the caller gets no signal of failure.
        try {
            if (MyApplication.getFirebaseDatabaseFavouriteReference() != null) {
                String finalStreamId = streamId;
                MyApplication.getFirebaseDatabaseFavouriteReference().child("Series").child(String.valueOf(streamId)).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            MyApplication.getFirebaseDatabaseFavouriteReference().child("Series").child(String.valueOf(finalStreamId)).removeValue();
                        } else {
                            MyApplication.getFirebaseDatabaseFavouriteReference().child("Series").child(String.valueOf(finalStreamId)).setValue(MyApplication.getCurrentEpochTime());
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        Log.e("devlog", databaseError.toString());
                    }
                });


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Fetch data from the Firebase Realtime Database for Radio
    public void fetchFavOfRadio(Context context, final FirebaseDataCallback callback) {
        if (MyApplication.getFirebaseDatabaseFavouriteReference() != null) {
            // Same conversion as the movie fetch, applied to the "Radio" node.
            MyApplication.getFirebaseDatabaseFavouriteReference().child("Radio").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    ArrayList<FavouriteDBModel> favouriteList = new ArrayList<>();

                    for (DataSnapshot childSnapshot : dataSnapshot.getChildren()) {
                        String key = childSnapshot.getKey();
                        Object valueObject = childSnapshot.getValue();
                        long currentTimestamp = 0;

                        // Handle different value types (Number or String)
                        if (valueObject instanceof Number) {
                            currentTimestamp = ((Number) valueObject).longValue();
                        } else if (valueObject instanceof String) {
                            try {
                                currentTimestamp = Long.parseLong((String) valueObject);

                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        FavouriteDBModel favouriteDBModel = new FavouriteDBModel();

                        if (key != null) {
                            // Assign stream ID based on current API type
                            if (SharepreferenceDBHandler.getCurrentAPPType(context).equalsIgnoreCase("onestream_api")) {
                                favouriteDBModel.setStreamIDOneStream(key);
                            } else {
                                favouriteDBModel.setStreamID(Integer.parseInt(key));
                            }
                        }
                        favouriteDBModel.setTimestamp(String.valueOf(currentTimestamp));
                        favouriteList.add(favouriteDBModel);
                    }
                    Log.e("devlog", "size"+favouriteList.size());
                    callback.onDataLoaded(filterData(favouriteList));
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    callback.onError(databaseError.toException());
                }
            });
        }
    }

    // Add radio to favourites, or remove it if already present
    public void addFirebaseRadioFavourite(Context context, String streamId, String timestamp) {
        // Radio toggle uses the same read, then remove or set, rule against the "Radio" node.
        if (liveModel != null) {
            liveModel.setUpdateForChange(true);
        }
        if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
            if (streamId != null && streamId.length() > 0) {
                streamId = streamId.replaceAll("/", "");
                streamId = streamId.replaceAll("\\.", "");
            }
        }
        try {
            if (MyApplication.getFirebaseDatabaseFavouriteReference() != null) {
                String finalStreamId = streamId;
                MyApplication.getFirebaseDatabaseFavouriteReference().child("Radio").child(String.valueOf(streamId)).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            MyApplication.getFirebaseDatabaseFavouriteReference().child("Radio").child(String.valueOf(finalStreamId)).removeValue();
                        } else {
                            MyApplication.getFirebaseDatabaseFavouriteReference().child("Radio").child(String.valueOf(finalStreamId)).setValue(MyApplication.getCurrentEpochTime());
                        }
                    }

                    // A cancelled read is ignored silently: nothing is logged and no favourite is
                    // changed.
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Fetch data from the Firebase Realtime Database for Live
    public void fetchFavOfLive(Context context, final FirebaseDataCallback callback) {
        if (MyApplication.getFirebaseDatabaseFavouriteReference() != null) {
            // Same conversion as the movie fetch, applied to the "LiveTv" node; the ids it yields
            // are resolved later against live rows.
            MyApplication.getFirebaseDatabaseFavouriteReference().child("LiveTv").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    ArrayList<FavouriteDBModel> favouriteList = new ArrayList<>();

                    for (DataSnapshot childSnapshot : dataSnapshot.getChildren()) {
                        String key = childSnapshot.getKey();
                        Object valueObject = childSnapshot.getValue();
                        long currentTimestamp = 0;

                        // Handle different value types (Number or String)
                        if (valueObject instanceof Number) {
                            currentTimestamp = ((Number) valueObject).longValue();
                        } else if (valueObject instanceof String) {
                            try {
                                currentTimestamp = Long.parseLong((String) valueObject);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        FavouriteDBModel favouriteDBModel = new FavouriteDBModel();

                        if (key != null) {
                            // Assign stream ID based on current API type
                            if (SharepreferenceDBHandler.getCurrentAPPType(context).equalsIgnoreCase("onestream_api")) {
                                favouriteDBModel.setStreamIDOneStream(key);
                            } else {
                                favouriteDBModel.setStreamID(Integer.parseInt(key));
                            }
                        }

                        favouriteDBModel.setTimestamp(String.valueOf(currentTimestamp));
                        favouriteList.add(favouriteDBModel);
                    }
                    Log.e("devlog", "size"+favouriteList.size());
                    callback.onDataLoaded(filterData(favouriteList));
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    callback.onError(databaseError.toException());
                }
            });
        }
    }

    // Fetch data from the Firebase Realtime Database for Live in M3U format
    public void fetchFavOfLiveM3u(Context context, final FirebaseM3UCallback callback) {
        if (MyApplication.getFirebaseDatabaseFavouriteReference() != null) {
            // M3U variant for the "LiveTv" node, keeping each stripped URL key and its timestamp.
            MyApplication.getFirebaseDatabaseFavouriteReference().child("LiveTv").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                    ArrayList<FavouriteM3UModel> favouriteList = new ArrayList<>();

                    for (DataSnapshot childSnapshot : dataSnapshot.getChildren()) {
                        String key = childSnapshot.getKey();
                        Object valueObject = childSnapshot.getValue();
                        long currentTimestamp = 0;

                        // Handle different value types (Number or String)
                        if (valueObject instanceof Number) {
                            currentTimestamp = ((Number) valueObject).longValue();
                        } else if (valueObject instanceof String) {
                            try {
                                currentTimestamp = Long.parseLong((String) valueObject);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        FavouriteM3UModel favouriteDBModel = new FavouriteM3UModel();
                        favouriteDBModel.setUrl(key);
                        favouriteDBModel.setTimestamp(String.valueOf(currentTimestamp));
                        favouriteList.add(favouriteDBModel);
                    }
                    Log.e("devlog", "size"+favouriteList.size());
                    callback.onDataLoaded(filterDataM3u(favouriteList));
                }

                @Override
                public void onCancelled(@NonNull DatabaseError databaseError) {
                    callback.onError(databaseError.toException());
                }
            });
        }
    }

    // Add live stream to favourites, or remove it if already present
    public void addFirebaseLiveFavourite(Context context, String streamId, String timestamp) {
        // Live toggle uses the same read, then remove or set, rule against the "LiveTv" node.
        if (liveModel != null) {
            liveModel.setUpdateForChange(true);
        }
        if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
            if (streamId != null && streamId.length() > 0) {
                streamId = streamId.replaceAll("/", "");
                streamId = streamId.replaceAll("\\.", "");
            }
        }
        try {
            if (MyApplication.getFirebaseDatabaseFavouriteReference() != null) {
                String finalStreamId = streamId;
                MyApplication.getFirebaseDatabaseFavouriteReference().child("LiveTv").child(String.valueOf(streamId)).addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        if (dataSnapshot.exists()) {
                            MyApplication.getFirebaseDatabaseFavouriteReference().child("LiveTv").child(String.valueOf(finalStreamId)).removeValue();
                        } else {
                            MyApplication.getFirebaseDatabaseFavouriteReference().child("LiveTv").child(String.valueOf(finalStreamId)).setValue(MyApplication.getCurrentEpochTime());
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Sorting Methods

    // Sort list of FavouriteDBModel by timestamp, newest first
    public ArrayList<FavouriteDBModel> filterData(ArrayList<FavouriteDBModel> listFilter) {
        // Sorts newest first by reading o2's time into time1 and o1's into time2: for o1=100 and
        // o2=200, Long.compare(200, 100) is positive, so o2 comes first. A null or unparseable
        // timestamp counts as 0 and lands after positive times.
        Collections.sort(listFilter, new Comparator<FavouriteDBModel>() {
            @Override
            public int compare(FavouriteDBModel o1, FavouriteDBModel o2) {
                long time1 = 0;
                try {
                    time1 = Long.parseLong(o2.getTimestamp());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                long time2 = 0;
                try {
                    time2 = Long.parseLong(o1.getTimestamp());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // Collections.sort is stable, so favourites with equal timestamps keep their order
                // from the snapshot.
                return Long.compare(time1, time2);
            }
        });
        return listFilter;
    }

    // Sort list of LiveStreamsDBModel by timestamp, newest first
    public ArrayList<LiveStreamsDBModel> filterDataMovies(ArrayList<LiveStreamsDBModel> listFilter) {
        // Same newest-first order for stream rows; a null timestamp is checked explicitly and
        // counts as 0, so such rows sort after rows with positive times.
        Collections.sort(listFilter, new Comparator<LiveStreamsDBModel>() {
            @Override
            public int compare(LiveStreamsDBModel o1, LiveStreamsDBModel o2) {
                long time1 = 0;
                if (o2.getTimestamp() != null) {
                    try {
                        time1 = Long.parseLong(o2.getTimestamp());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                long time2 = 0;
                if (o1.getTimestamp() != null) {
                    try {
                        time2 = Long.parseLong(o1.getTimestamp());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                return Long.compare(time1, time2);
            }
        });
        return listFilter;
    }

    // Sort list of SeriesDBModel by timestamp, newest first
    public ArrayList<SeriesDBModel> filterDataSeries(ArrayList<SeriesDBModel> listFilter) {
        // Newest-first order for series rows, with null or unparseable timestamps treated as 0.
        Collections.sort(listFilter, new Comparator<SeriesDBModel>() {
            @Override
            public int compare(SeriesDBModel o1, SeriesDBModel o2) {
                long time1 = 0;
                if (o2.getTimestamp() != null) {
                    try {
                        time1 = Long.parseLong(o2.getTimestamp());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                long time2 = 0;
                if (o1.getTimestamp() != null) {
                    try {
                        time2 = Long.parseLong(o1.getTimestamp());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                return Long.compare(time1, time2);
            }
        });
        return listFilter;
    }

    // Sort list of FavouriteM3UModel by timestamp, newest first
    public ArrayList<FavouriteM3UModel> filterDataM3u(ArrayList<FavouriteM3UModel> listFilter) {
        // Newest-first order for M3U favourites, used by the three M3U fetches before their
        // callbacks run.
        Collections.sort(listFilter, new Comparator<FavouriteM3UModel>() {
            @Override
            public int compare(FavouriteM3UModel o1, FavouriteM3UModel o2) {
                long time1 = 0;
                if (o2.getTimestamp() != null) {
                    try {
                        time1 = Long.parseLong(o2.getTimestamp());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                long time2 = 0;
                if (o1.getTimestamp() != null) {
                    try {
                        time2 = Long.parseLong(o1.getTimestamp());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                return Long.compare(time1, time2);
            }
        });
        return listFilter;
    }


    /**
     * Set by fetchAll and read inside every fetchAll callback; a later fetchAll call replaces it,
     * so earlier pending callbacks notify the newest listener.
     */
    private SearchUpdateListener searchUpdateListener;

    /**
     * One method per content type; each is called after the matching singleton list has been
     * replaced, whether it became a filled list, an empty list or null.
     */
    public interface SearchUpdateListener {
        void onMoviesUpdate();

        void onLiveUpdate();

        void onSeriesUpdate();

        void onRadioUpdate();
    }

    // Method to fetch all favourites
    public void fetchAll(Context context, SearchUpdateListener searchUpdateListener) {
        // The flag is cleared before any read starts, so realtime updates caused by this reload
        // are not marked as user toggles.
        this.searchUpdateListener = searchUpdateListener;
        if (liveModel != null) {
            liveModel.setUpdateForChange(false);
        }
        // The four reads run asynchronously, so their callbacks, and the matching listener
        // methods, may arrive in any order regardless of this call order.
        fetchFavSeries(context);
        fetchFavMovies(context);
        fetchFavLive(context);
        fetchFavRadio(context);
    }

    // Fetch favourite series
    private void fetchFavSeries(Context context) {
        // Category ids that carry a password; favourites in those categories are dropped below. A
        // null or empty list means nothing is filtered.
        ArrayList<String> listPassword = MyApplication.getPasswordSetCategories();
        ArrayList<SeriesDBModel> favouriteFinalSeries = new ArrayList<>();

        try (LiveStreamDBHandler liveStreamDBHandler = new LiveStreamDBHandler(context)) {
            try {
                // M3U favourites are keyed by URL and resolved through the M3U lookup; every other
                // app type goes through the numeric or OneStream id lookup in the else branch.
                if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {
                    this.fetchFavOfSeriesM3U(context, new FirebaseM3UCallback() {
                        @Override
                        public void onDataLoaded(ArrayList<FavouriteM3UModel> dataList) {
                            // An empty or null snapshot stores null in the singleton, not an empty
                            // list; if entries exist but all are filtered out or not found, an
                            // empty list is stored instead.
                            if (dataList != null && dataList.size() > 0) {
                                for (FavouriteM3UModel streamModel : dataList) {
                                    // Each favourite is matched against the local database;
                                    // entries with no matching row return null and are skipped.
                                    SeriesDBModel seriesDBModel = liveStreamDBHandler.getM3UFavouriteRowSeries(streamModel.getCategoryID(), streamModel.getUrl(), streamModel.getTimestamp());
                                    if (seriesDBModel != null) {
                                        // Example: with password categories ["7"], a series in
                                        // category "7" is dropped and one in category "3" is kept.
                                        if (listPassword != null && listPassword.size() > 0) {
                                            if (!listPassword.contains(seriesDBModel.getCategoryId())) {
                                                favouriteFinalSeries.add(seriesDBModel);
                                            }
                                        } else {
                                            favouriteFinalSeries.add(seriesDBModel);
                                        }
                                    }
                                }
                                // The matched rows are re-sorted newest first by their own
                                // timestamps before the singleton is replaced.
                                SeriesAllCategoriesSingleton.getInstance().setSeriesFavList(filterDataSeries(favouriteFinalSeries));
                            } else {
                                SeriesAllCategoriesSingleton.getInstance().setSeriesFavList(null);
                            }
                            // Sent on both the filled and the empty path, but not when the fetch
                            // reports an error.
                            if (searchUpdateListener != null) {
                                searchUpdateListener.onSeriesUpdate();
                            }
                        }

                        @Override
                        public void onError(Exception exception) {
                            exception.printStackTrace();
                        }
                    });

                } else {
                    this.fetchFavOfSeries(context, new FirebaseDataCallback() {
                        @Override
                        public void onDataLoaded(ArrayList<FavouriteDBModel> dataList) {
                            if (dataList != null && dataList.size() > 0) {
                                for (FavouriteDBModel streamModel : dataList) {
                                    // OneStream favourites carry a string id and all other types
                                    // an int id; both are converted to the string the lookup
                                    // expects.
                                    if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                                        SeriesDBModel seriesDBModel = liveStreamDBHandler.getSeriesStreamsWithSeriesId(String.valueOf(streamModel.getStreamIDOneStream()));
                                        if (seriesDBModel != null) {
                                            if (listPassword != null && listPassword.size() > 0) {
                                                if (!listPassword.contains(seriesDBModel.getCategoryId())) {
                                                    favouriteFinalSeries.add(seriesDBModel);
                                                }
                                            } else {
                                                favouriteFinalSeries.add(seriesDBModel);
                                            }
                                        }
                                    } else {
                                        SeriesDBModel seriesDBModel = liveStreamDBHandler.getSeriesStreamsWithSeriesId(String.valueOf(streamModel.getStreamID()));
                                        if (seriesDBModel != null) {
                                            if (listPassword != null && listPassword.size() > 0) {
                                                if (!listPassword.contains(seriesDBModel.getCategoryId())) {
                                                    favouriteFinalSeries.add(seriesDBModel);
                                                }
                                            } else {
                                                favouriteFinalSeries.add(seriesDBModel);
                                            }
                                        }
                                    }
                                }
                                SeriesAllCategoriesSingleton.getInstance().setSeriesFavList(filterDataSeries(favouriteFinalSeries));
                            } else {
                                SeriesAllCategoriesSingleton.getInstance().setSeriesFavList(null);
                            }
                            if (searchUpdateListener != null) {
                                searchUpdateListener.onSeriesUpdate();
                            }
                        }

                        @Override
                        public void onError(Exception exception) {
                            exception.printStackTrace();
                        }
                    });

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Fetch favourite movies
    private void fetchFavMovies(Context context) {
        ArrayList<String> listPassword = MyApplication.getPasswordSetCategories();
        ArrayList<LiveStreamsDBModel> favouriteFinalMovies = new ArrayList<>();

        try (LiveStreamDBHandler liveStreamDBHandler = new LiveStreamDBHandler(context)) {
            if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {

                // Movies in an M3U playlist are resolved from URL keys through getM3UFavouriteRow.
                this.fetchDataFromDatabaseMovieM3U(context, new FirebaseM3UCallback() {
                    @Override
                    public void onDataLoaded(ArrayList<FavouriteM3UModel> dataList) {

                        if (dataList != null && dataList.size() > 0) {
                            for (FavouriteM3UModel streamModel : dataList) {
                                // The lookup can return several rows; only the first one is used,
                                // so one URL yields at most one movie.
                                ArrayList<LiveStreamsDBModel> filterList = liveStreamDBHandler.getM3UFavouriteRow(streamModel.getCategoryID(), streamModel.getUrl(), streamModel.getTimestamp());

                                if (filterList != null && filterList.size() > 0) {
                                    if (listPassword != null && listPassword.size() > 0) {
                                        if (!listPassword.contains(filterList.get(0).getCategoryId())) {
                                            favouriteFinalMovies.add(filterList.get(0));
                                        }
                                    } else {
                                        favouriteFinalMovies.add(filterList.get(0));
                                    }
                                }
                            }
                            // Sorted newest first and stored as the VOD favourite list; an empty
                            // snapshot stores null instead.
                            VodAllCategoriesSingleton.getInstance().setVodFavList(filterDataMovies(favouriteFinalMovies));
                        } else {
                            VodAllCategoriesSingleton.getInstance().setVodFavList(null);
                        }
                        if (searchUpdateListener != null) {
                            searchUpdateListener.onMoviesUpdate();
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        exception.printStackTrace();
                    }
                });
            } else {
                // Non-M3U movies are resolved by id through getLiveStreamFavouriteRow with an
                // empty type argument.
                this.fetchDataFromDatabase(context, new FirebaseDataCallback() {
                    @Override
                    public void onDataLoaded(ArrayList<FavouriteDBModel> dataList) {

                        if (dataList != null && dataList.size() > 0) {
                            for (FavouriteDBModel streamModel : dataList) {
                                if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                                    // The last argument selects the stream kind: empty for movies
                                    // here, "live" for channels and "radio_streams" for radio
                                    // further down.
                                    LiveStreamsDBModel liveStreamsDBModel = liveStreamDBHandler.getLiveStreamFavouriteRow(streamModel.getCategoryID(), String.valueOf(streamModel.getStreamIDOneStream()), streamModel.getTimestamp(), "");
                                    if (liveStreamsDBModel != null) {
                                        if (listPassword != null && listPassword.size() > 0) {
                                            if (!listPassword.contains(liveStreamsDBModel.getCategoryId())) {
                                                favouriteFinalMovies.add(liveStreamsDBModel);
                                            }
                                        } else {
                                            favouriteFinalMovies.add(liveStreamsDBModel);
                                        }
                                    }
                                } else {
                                    LiveStreamsDBModel liveStreamsDBModel = liveStreamDBHandler.getLiveStreamFavouriteRow(streamModel.getCategoryID(), String.valueOf(streamModel.getStreamID()), streamModel.getTimestamp(), "");
                                    if (liveStreamsDBModel != null) {
                                        if (listPassword != null && listPassword.size() > 0) {
                                            if (!listPassword.contains(liveStreamsDBModel.getCategoryId())) {
                                                favouriteFinalMovies.add(liveStreamsDBModel);
                                            }
                                        } else {
                                            favouriteFinalMovies.add(liveStreamsDBModel);
                                        }
                                    }
                                }
                            }
                            VodAllCategoriesSingleton.getInstance().setVodFavList(filterDataMovies(favouriteFinalMovies));
                        } else {
                            VodAllCategoriesSingleton.getInstance().setVodFavList(null);
                        }
                        if (searchUpdateListener != null) {
                            searchUpdateListener.onMoviesUpdate();
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        exception.printStackTrace();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Fetch favourite live TV
    private void fetchFavLive(Context context) {
        ArrayList<String> listPassword = MyApplication.getPasswordSetCategories();
        ArrayList<LiveStreamsDBModel> favouriteFinalLive = new ArrayList<>();

        try (LiveStreamDBHandler liveStreamDBHandler = new LiveStreamDBHandler(context)) {
            if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("m3u")) {

                this.fetchFavOfLiveM3u(context, new FirebaseM3UCallback() {
                    @Override
                    public void onDataLoaded(ArrayList<FavouriteM3UModel> dataList) {

                        if (dataList != null && dataList.size() > 0) {
                            for (FavouriteM3UModel streamModel : dataList) {
                                ArrayList<LiveStreamsDBModel> filterList = liveStreamDBHandler.getM3UFavouriteRow(streamModel.getCategoryID(), streamModel.getUrl(), streamModel.getTimestamp());

                                if (filterList != null && filterList.size() > 0) {
                                    if (listPassword != null && listPassword.size() > 0) {
                                        if (!listPassword.contains(filterList.get(0).getCategoryId())) {
                                            favouriteFinalLive.add(filterList.get(0));
                                        }
                                    } else {
                                        favouriteFinalLive.add(filterList.get(0));
                                    }
                                }
                            }
                            // The live list is cleared and then replaced with the sorted rows; on
                            // an empty snapshot it stays null.
                            VodAllCategoriesSingleton.getInstance().setLiveFavList(null);
                            VodAllCategoriesSingleton.getInstance().setLiveFavList(filterDataMovies(favouriteFinalLive));
                        } else {
                            VodAllCategoriesSingleton.getInstance().setLiveFavList(null);
                        }
                        if (searchUpdateListener != null) {
                            searchUpdateListener.onLiveUpdate();
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        exception.printStackTrace();
                    }
                });
            } else {
                this.fetchFavOfLive(context, new FirebaseDataCallback() {
                    @Override
                    public void onDataLoaded(ArrayList<FavouriteDBModel> dataList) {

                        if (dataList != null && dataList.size() > 0) {
                            for (FavouriteDBModel streamModel : dataList) {
                                if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                                    // "live" restricts the lookup to live channels, so a movie
                                    // with the same id is not matched.
                                    LiveStreamsDBModel liveStreamsDBModel = liveStreamDBHandler.getLiveStreamFavouriteRow(streamModel.getCategoryID(), String.valueOf(streamModel.getStreamIDOneStream()), streamModel.getTimestamp(), "live");
                                    if (liveStreamsDBModel != null) {
                                        if (listPassword != null && listPassword.size() > 0) {
                                            if (!listPassword.contains(liveStreamsDBModel.getCategoryId())) {
                                                favouriteFinalLive.add(liveStreamsDBModel);
                                            }
                                        } else {
                                            favouriteFinalLive.add(liveStreamsDBModel);
                                        }
                                    }
                                } else {
                                    LiveStreamsDBModel liveStreamsDBModel = liveStreamDBHandler.getLiveStreamFavouriteRow(streamModel.getCategoryID(), String.valueOf(streamModel.getStreamID()), streamModel.getTimestamp(), "live");
                                    if (liveStreamsDBModel != null) {
                                        if (listPassword != null && listPassword.size() > 0) {
                                            if (!listPassword.contains(liveStreamsDBModel.getCategoryId())) {
                                                favouriteFinalLive.add(liveStreamsDBModel);
                                            }
                                        } else {
                                            favouriteFinalLive.add(liveStreamsDBModel);
                                        }
                                    }
                                }
                            }
                            VodAllCategoriesSingleton.getInstance().setLiveFavList(null);
                            VodAllCategoriesSingleton.getInstance().setLiveFavList(filterDataMovies(favouriteFinalLive));
                        } else {
                            VodAllCategoriesSingleton.getInstance().setLiveFavList(null);
                        }
                        if (searchUpdateListener != null) {
                            searchUpdateListener.onLiveUpdate();
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        exception.printStackTrace();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Fetch favourite radio stations
    private void fetchFavRadio(Context context) {
        ArrayList<String> listPassword = MyApplication.getPasswordSetCategories();
        ArrayList<LiveStreamsDBModel> favouriteFinalLive = new ArrayList<>();

        try (LiveStreamDBHandler liveStreamDBHandler = new LiveStreamDBHandler(context)) {
            // Radio has no M3U branch; every app type reads the "Radio" node as numeric or
            // OneStream ids.
            this.fetchFavOfRadio(context, new FirebaseDataCallback() {
                @Override
                public void onDataLoaded(ArrayList<FavouriteDBModel> dataList) {

                    if (dataList != null && dataList.size() > 0) {
                        for (FavouriteDBModel streamModel : dataList) {
                            if (SharepreferenceDBHandler.getCurrentAPPType(context).equals("onestream_api")) {
                                // "radio_streams" restricts the lookup to radio rows.
                                LiveStreamsDBModel liveStreamsDBModel = liveStreamDBHandler.getLiveStreamFavouriteRow(streamModel.getCategoryID(), String.valueOf(streamModel.getStreamIDOneStream()), streamModel.getTimestamp(), "radio_streams");
                                if (liveStreamsDBModel != null) {
                                    if (listPassword != null && listPassword.size() > 0) {
                                        if (!listPassword.contains(liveStreamsDBModel.getCategoryId())) {
                                            favouriteFinalLive.add(liveStreamsDBModel);
                                        }
                                    } else {
                                        favouriteFinalLive.add(liveStreamsDBModel);
                                    }
                                }
                            } else {
                                LiveStreamsDBModel liveStreamsDBModel = liveStreamDBHandler.getLiveStreamFavouriteRow(streamModel.getCategoryID(), String.valueOf(streamModel.getStreamID()), streamModel.getTimestamp(), "radio_streams");
                                if (liveStreamsDBModel != null) {
                                    if (listPassword != null && listPassword.size() > 0) {
                                        if (!listPassword.contains(liveStreamsDBModel.getCategoryId())) {
                                            favouriteFinalLive.add(liveStreamsDBModel);
                                        }
                                    } else {
                                        favouriteFinalLive.add(liveStreamsDBModel);
                                    }
                                }
                            }
                        }
                        // Cleared and then replaced with the sorted radio rows; on an empty
                        // snapshot the radio list stays null.
                        VodAllCategoriesSingleton.getInstance().setRadioFavList(null);
                        VodAllCategoriesSingleton.getInstance().setRadioFavList(filterDataMovies(favouriteFinalLive));
                    } else {
                        VodAllCategoriesSingleton.getInstance().setRadioFavList(null);
                    }
                    if (searchUpdateListener != null) {
                        searchUpdateListener.onRadioUpdate();
                    }
                }

                @Override
                public void onError(Exception exception) {
                    exception.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Method to sort live stream list based on user preference
    public ArrayList<LiveStreamsDBModel> getLiveSortedList(Context context, ArrayList<LiveStreamsDBModel> listFilter) {
        // The stored preference picks the order: "4" and "5" sort by channel number ascending and
        // descending, "2" and "3" by name ascending and descending; any other value leaves the
        // list unchanged.
        String sortType = SharepreferenceDBHandler.getLiveSubCatSort(context);
        switch (sortType) {
            case "4":
                // Numbers are compared as ints, so "9" comes before "10"; a num that is not an
                // integer throws NumberFormatException out of the sort.
                Collections.sort(listFilter, (o1, o2) -> Integer.compare(Integer.parseInt(o1.getNum()), Integer.parseInt(o2.getNum())));
                break;
            case "5":
                Collections.sort(listFilter, (o1, o2) -> Integer.compare(Integer.parseInt(o2.getNum()), Integer.parseInt(o1.getNum())));
                break;
            case "2":
                // String.compareTo is case-sensitive, so every uppercase name sorts before any
                // lowercase one, e.g. "Zed" before "abc".
                Collections.sort(listFilter, (o1, o2) -> o1.getName().compareTo(o2.getName()));
                break;
            case "3":
                Collections.sort(listFilter, (o1, o2) -> o2.getName().compareTo(o1.getName()));
                break;
        }
        // The list is sorted in place and the same object is returned, so the caller's list is
        // reordered too.
        return listFilter;
    }

    // Method to sort VOD list based on user preference
    public ArrayList<LiveStreamsDBModel> getVodSortedList(Context context, ArrayList<LiveStreamsDBModel> listFilter) {
        // VOD lists only support name order, "2" ascending and "3" descending; other values,
        // including the number orders used for live, leave the order unchanged.
        String sortType = SharepreferenceDBHandler.getVODSubCatSort(context);
        switch (sortType) {
            case "2":
                Collections.sort(listFilter, (o1, o2) -> o1.getName().compareTo(o2.getName()));
                break;
            case "3":
                Collections.sort(listFilter, (o1, o2) -> o2.getName().compareTo(o1.getName()));
                break;
        }
        return listFilter;
    }

    // Method to sort series list based on user preference
    public ArrayList<SeriesDBModel> getSeriesSortedList(Context context, ArrayList<SeriesDBModel> listFilter) {
        // Series lists support the same two name orders as VOD; any other preference returns the
        // list unsorted.
        String sortType = SharepreferenceDBHandler.getSeriesSubCatSort(context);
        switch (sortType) {
            case "2":
                Collections.sort(listFilter, (o1, o2) -> o1.getName().compareTo(o2.getName()));
                break;
            case "3":
                Collections.sort(listFilter, (o1, o2) -> o2.getName().compareTo(o1.getName()));
                break;
        }
        return listFilter;
    }

    /**
     * Copies favourites from an older node into the current favourite reference; the old node is
     * only read, never deleted here.
     */
    public void startMigrationProcess(Context context, DatabaseReference oldNodeRef, OnMigrationListener migrationListener) {
        this.migrationListener = migrationListener;
        oldNodeRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // The old node is read as two levels: each top child is a category name and each
                // of its children is one favourite id.
                for (DataSnapshot oldDataSnapshot : dataSnapshot.getChildren()) {
                    for (DataSnapshot newDataSnapshot : oldDataSnapshot.getChildren()) {
                        String oldCategory = oldDataSnapshot.getKey();
                        if (oldCategory != null) {
                            // Each id is written under the same category name in the new layout
                            // with the current epoch time, so the old stored values are not
                            // carried over and all migrated entries share nearly the same time.
                            MyApplication.getFirebaseDatabaseFavouriteReference().child(oldCategory).child(String.valueOf(newDataSnapshot.getKey())).setValue(MyApplication.getCurrentEpochTime());
                        }
                    }
                }
                // Called as soon as the writes have been issued, without waiting for them to be
                // confirmed; an empty old node still reports success.
                FirebaseDataManager.this.migrationListener.onMigrationSuccess();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // On a cancelled read only a log line is written and the migration listener is
                // never called.
                Log.e("MyActivity", "DatabaseError: " + databaseError.getMessage());
            }
        });

    }
}
