/*
 * Holds one list created with the class and has no setter, so getImageList never returns null and
 * callers fill or clear that same list.
 */
package com.quanotec.toptvvbox.sbpfunction.singletonpushnotification;

import java.util.ArrayList;
import java.util.List;

/** Process-wide holder for the image-ad URLs. */
public class Listsingleton {
    private static final Listsingleton ourInstance = new Listsingleton();

    private List<String> imageList = new ArrayList<>();

    public static Listsingleton getInstance() {
        return ourInstance;
    }

    public List<String> getImageList() {
        return imageList;
    }
}
