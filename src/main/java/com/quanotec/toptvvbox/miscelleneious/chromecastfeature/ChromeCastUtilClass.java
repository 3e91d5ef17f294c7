/*
 * Turns a stream URL and its metadata into a live HLS load request with autoplay and sends it
 * through the given RemoteMediaClient. ExpandedControlsActivity opens only after the receiver
 * reports success.
 */
package com.quanotec.toptvvbox.miscelleneious.chromecastfeature;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

/** Casting helpers: hands a stream to the connected cast receiver. */
public class ChromeCastUtilClass {

    /**
     * Loads a live HLS stream on the receiver and starts playing it; once the receiver has
     * accepted it, the cast controls open (posted on the given main-thread handler).
     */
    public static void castHLSLive(final Handler handler, RemoteMediaClient remoteMediaClient, String url, MediaMetadata metadata, final Context context) {
        // Without a client, nothing is sent and the caller gets no error.
        if (remoteMediaClient == null) {
            return;
        }
        MediaInfo mediaInfo = new MediaInfo.Builder(url)
                .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                .setContentType("application/x-mpegURL")
                .setMetadata(metadata)
                .build();
        MediaLoadRequestData request = new MediaLoadRequestData.Builder()
                .setMediaInfo(mediaInfo)
                .setAutoplay(true)
                .build();
        // The result arrives asynchronously. A failed load is dropped silently; on success, the
        // activity start is posted to the handler, so it runs on that handler's thread.
        remoteMediaClient.load(request).setResultCallback(result -> {
            if (result.getStatus().isSuccess()) {
                handler.post(() -> context.startActivity(new Intent(context, ExpandedControlsActivity.class)));
            }
        });
    }
}
