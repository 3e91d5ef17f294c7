/*
 * Keeps one eagerly created instance whose list reference is shared by every caller. The setter
 * stores the given list itself, so later changes to that list show through getAnnouncementsList.
 */
package com.quanotec.toptvvbox.sbpfunction.singletonpushnotification;

import com.quanotec.toptvvbox.model.SbpCombinedResponse.AnnouncementsData;

import java.util.List;

/** Process-wide holder for the panel's announcements (may be null when there are none). */
public class AnnouncementsSBPSingleton {
    private static final AnnouncementsSBPSingleton ourInstance = new AnnouncementsSBPSingleton();

    private List<AnnouncementsData> announcementsList;

    public static AnnouncementsSBPSingleton getInstance() {
        return ourInstance;
    }

    public List<AnnouncementsData> getAnnouncementsList() {
        return announcementsList;
    }

    public void setAnnouncementsList(List<AnnouncementsData> announcementsList) {
        this.announcementsList = announcementsList;
    }
}
