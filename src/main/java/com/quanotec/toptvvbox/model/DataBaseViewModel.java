/*
 * Sends favourites-change events to observers through one LiveData, which screens get from
 * getDataForMovies.
 */
package com.quanotec.toptvvbox.model;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/** Hands realtime favourites changes to the screens that observe them. */
public class DataBaseViewModel extends ViewModel {
    private final MutableLiveData<LiveDataModel> dataForMovies = new MutableLiveData<>();

    public LiveData<LiveDataModel> getDataForMovies() {
        return dataForMovies;
    }

    /** Can be called from any thread; observers run on the main thread. */
    public void updateData(LiveDataModel liveDataModel) {
        // setValue may only be called on the main thread, so other threads use postValue. If
        // several posts happen before the main thread runs, only the last one is delivered.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dataForMovies.setValue(liveDataModel);
        } else {
            dataForMovies.postValue(liveDataModel);
        }
    }
}
