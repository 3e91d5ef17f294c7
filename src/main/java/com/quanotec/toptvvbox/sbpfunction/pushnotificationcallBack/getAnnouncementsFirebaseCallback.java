package com.quanotec.toptvvbox.sbpfunction.pushnotificationcallBack;

public class getAnnouncementsFirebaseCallback {
}
