/*
 * Holds one favourites list for the whole process and is created when the class loads.
 * setSeriesFavList stores the caller's list itself, so later changes to that list show through.
 */
package com.quanotec.toptvvbox.model;

import com.quanotec.toptvvbox.model.callback.SeriesDBModel;

import java.util.ArrayList;

/** Holds the series favourites list. */
public class SeriesAllCategoriesSingleton {
    private static final SeriesAllCategoriesSingleton INSTANCE = new SeriesAllCategoriesSingleton();

    private ArrayList<SeriesDBModel> seriesFavList;

    private SeriesAllCategoriesSingleton() {
    }

    public static SeriesAllCategoriesSingleton getInstance() {
        return INSTANCE;
    }

    public void setSeriesFavList(ArrayList<SeriesDBModel> seriesFavList) {
        this.seriesFavList = seriesFavList;
    }
}
