/*
 * Keeps one shared list of advertisement models for the whole process; the single instance is
 * built when the class loads, and callers replace or read its list through it.
 */
package com.quanotec.toptvvbox.sbpfunction.singletonpushnotification;

import com.quanotec.toptvvbox.sbpfunction.maintanencemodel.AdvertismentModel;

import java.util.ArrayList;
import java.util.List;

public class AdvertisementListSingleton {
    private static final AdvertisementListSingleton ourInstance = new AdvertisementListSingleton();

    List<AdvertismentModel> advertisementList = new ArrayList<>();

    public static AdvertisementListSingleton getInstance() {
        return (ourInstance);
    }

    /**
     * Keeps the given reference rather than a copy, so later edits the caller makes to that list
     * show here.
     */
    public void setAdvertisementList(List<AdvertismentModel> advertisementList) {
        this.advertisementList = advertisementList;
    }

    public List<AdvertismentModel> getAdvertisementList() {
        return (this.advertisementList);
    }

}
