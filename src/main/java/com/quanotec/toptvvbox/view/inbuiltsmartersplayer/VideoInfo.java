/*
 * A lazily created, process-wide singleton carries one mutable string between the screens that set
 * and read it. getInstance is synchronized, so concurrent first calls still create only one
 * instance; the getter and setter are not synchronized.
 */
package com.quanotec.toptvvbox.view.inbuiltsmartersplayer;

/**
 * What the live player is playing now, shared between the player screen and its player view. The
 * recently watched key is what the "recently watched" list is keyed by: the stream URL for m3u, the
 * one-stream id for onestream_api, otherwise the stream id.
 */
public class VideoInfo {

    private static VideoInfo instance;

    /**
     * Null until the setter is first called.
     */
    private String liveRecentlyWatchedStreamID_URL;

    private VideoInfo() {
    }

    public static synchronized VideoInfo getInstance() {
        if (instance == null) {
            instance = new VideoInfo();
        }
        return instance;
    }

    public String getLiveRecentlyWatchedStreamID_URL() {
        return liveRecentlyWatchedStreamID_URL;
    }

    public void setLiveRecentlyWatchedStreamID_URL(String liveRecentlyWatchedStreamID_URL) {
        this.liveRecentlyWatchedStreamID_URL = liveRecentlyWatchedStreamID_URL;
    }
}
