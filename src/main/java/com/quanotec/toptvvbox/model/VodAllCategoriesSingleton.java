/*
 * Holds several list references for the whole process and is created when the class loads. One
 * part of the app sets the lists and another reads them. The getters return the stored lists
 * themselves, not copies, so a change made through one reference is seen by every holder.
 */
package com.quanotec.toptvvbox.model;

import java.util.ArrayList;

/** Lists shared between the live/radio screens and their adapters. */
public class VodAllCategoriesSingleton {
    private static final VodAllCategoriesSingleton INSTANCE = new VodAllCategoriesSingleton();

    /**
     * Setting a new list replaces only this reference; code that still holds the old reference
     * keeps the old list.
     */
    private ArrayList<LiveStreamsDBModel> liveList;
    private ArrayList<LiveStreamsDBModel> continueWatchingList;
    private ArrayList<LiveStreamsDBModel> liveFavList;
    /**
     * Radio favourites are kept apart from liveFavList, although both hold LiveStreamsDBModel
     * rows.
     */
    private ArrayList<LiveStreamsDBModel> radioFavList;
    private ArrayList<LiveStreamsDBModel> vodFavList;
    /**
     * This list holds category entries, not channels, unlike the other lists here.
     */
    private ArrayList<LiveStreamCategoryIdDBModel> liveCategoriesList;

    private VodAllCategoriesSingleton() {
    }

    public static VodAllCategoriesSingleton getInstance() {
        return INSTANCE;
    }

    /** The channels of the category on screen. */
    public ArrayList<LiveStreamsDBModel> getLiveList() {
        return liveList;
    }

    public void setLiveList(ArrayList<LiveStreamsDBModel> liveList) {
        this.liveList = liveList;
    }

    public ArrayList<LiveStreamsDBModel> getContinueWatchingList() {
        return continueWatchingList;
    }

    public ArrayList<LiveStreamsDBModel> getLiveFavList() {
        return liveFavList;
    }

    public void setLiveFavList(ArrayList<LiveStreamsDBModel> liveFavList) {
        this.liveFavList = liveFavList;
    }

    public ArrayList<LiveStreamsDBModel> getRadioFavList() {
        return radioFavList;
    }

    public void setRadioFavList(ArrayList<LiveStreamsDBModel> radioFavList) {
        this.radioFavList = radioFavList;
    }

    public void setVodFavList(ArrayList<LiveStreamsDBModel> vodFavList) {
        this.vodFavList = vodFavList;
    }

    public ArrayList<LiveStreamCategoryIdDBModel> getLiveCategoriesList() {
        return liveCategoriesList;
    }

    public void setLiveCategoriesList(ArrayList<LiveStreamCategoryIdDBModel> liveCategoriesList) {
        this.liveCategoriesList = liveCategoriesList;
    }
}
