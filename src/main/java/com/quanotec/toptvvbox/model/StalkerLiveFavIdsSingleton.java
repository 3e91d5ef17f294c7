/*
 * Holds one list reference for the whole process and is created when the class loads. The getter
 * returns the stored list itself, so all callers share the same instance and can change it.
 */
package com.quanotec.toptvvbox.model;

import java.util.List;

/** The ids of the live channels the stalker portal keeps as favourites (null until loaded). */
public class StalkerLiveFavIdsSingleton {
    private static final StalkerLiveFavIdsSingleton INSTANCE = new StalkerLiveFavIdsSingleton();

    /**
     * The ids are boxed Integers: contains(5) looks for the value 5, but remove(5) removes the
     * element at index 5.
     */
    private List<Integer> favIdsList;

    private StalkerLiveFavIdsSingleton() {
    }

    public static StalkerLiveFavIdsSingleton getInstance() {
        return INSTANCE;
    }

    public List<Integer> getFavIdsList() {
        return favIdsList;
    }

    public void setFavIdsList(List<Integer> favIdsList) {
        this.favIdsList = favIdsList;
    }
}
