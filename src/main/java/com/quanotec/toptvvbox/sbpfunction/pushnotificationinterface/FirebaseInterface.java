/*
 * Callback contract through which parsed replies reach an implementer, with one method per
 * request: announcement list, device add, announcement read, last-update changes and getSBPVPNUrl.
 */
package com.quanotec.toptvvbox.sbpfunction.pushnotificationinterface;

import com.google.gson.JsonElement;
import com.quanotec.toptvvbox.sbpfunction.pushnotificationcallBack.AddDeviceFirebaseCallback;
import com.quanotec.toptvvbox.sbpfunction.pushnotificationcallBack.AdsLastUpdateResponseCallback;
import com.quanotec.toptvvbox.sbpfunction.pushnotificationcallBack.getAnnouncementsFirebaseCallback;
import com.quanotec.toptvvbox.sbpfunction.pushnotificationcallBack.readAnnouncementFirebaseCallback;

public interface FirebaseInterface {
    void getAnnouncementsFirebase(getAnnouncementsFirebaseCallback getAnnouncementsFirebaseCallback);
    void addDeviceFirebase(AddDeviceFirebaseCallback addDeviceFirebaseCallback);
    void readAnnouncementFirebase(readAnnouncementFirebaseCallback readAnnouncementFirebaseCallback);
    void getLastUpdateChanges(AdsLastUpdateResponseCallback adsLastUpdateResponseCallback);
    /**
     * Unlike the other methods, this one gets a raw Gson JsonElement instead of a typed model, so
     * the implementer must walk the JSON itself.
     */
    void getSBPVPNUrl(JsonElement jsonElement);
}
