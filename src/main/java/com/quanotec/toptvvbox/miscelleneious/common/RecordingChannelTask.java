/*
 * Starts recording as soon as it is constructed: the constructor sets the shared status preference
 * and starts a background thread. That thread copies the HTTP stream into a new file until the
 * time is up, stopRecording() is called or the stream ends. The finally block always clears the
 * status, then posts to the main thread to show the optional toast and call the listener, in that
 * order. stopped is the only field that another thread writes while the copy runs, which is why it
 * is volatile.
 */
package com.quanotec.toptvvbox.miscelleneious.common;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.miscelleneious.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Records a live channel: from the moment it is made, it saves the stream at playbackUrl into
 * "Recordings/<channel name>_<time><extension>" in the app's files, for the given number of
 * minutes (0: until stopRecording()). While it runs, the preference downloadStatus/downloadStatus
 * reads "processing", which the player checks before it offers a new recording.
 */
public class RecordingChannelTask {

    public interface OnRecordingFinishedListener {
        void onRecordingFinished();
    }

    private final String channelName;
    private final int minutes;
    private final String playbackUrl;
    private final boolean showResult;
    private final String extension;
    /**
     * The copy loop reads this before each read, so a stop takes effect only after the read in
     * progress returns, which can take up to the 30 s read timeout.
     */
    private volatile boolean stopped = false;
    /**
     * Read on the main thread when the finish runs there; a listener set after that posted finish
     * has run is never called.
     */
    private OnRecordingFinishedListener listener;

    /**
     * @param loadingSpinnerInteger the length in minutes chosen in the recording popup
     * @param isDialogVisible       true to say with a toast where the recording was saved
     */
    public RecordingChannelTask(String channelName, int loadingSpinnerInteger, String playbackUrl, boolean isDialogVisible, String extension) {
        this.channelName = channelName;
        this.minutes = loadingSpinnerInteger;
        this.playbackUrl = playbackUrl;
        this.showResult = isDialogVisible;
        this.extension = extension;
        // Set before the thread starts, so the player sees "processing" from the moment the task
        // exists.
        setDownloadStatus("processing");
        new Thread(this::record, "recording").start();
    }

    public void setListener(OnRecordingFinishedListener listener) {
        this.listener = listener;
    }

    public void stopRecording() {
        stopped = true;
    }

    private void record() {
        Context context = MyApplication.getAppContext();
        File file = null;
        boolean saved = false;
        HttpURLConnection connection = null;
        try {
            File base = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            // getExternalFilesDir returns null when external storage is unavailable, and the
            // internal files directory is used instead.
            File folder = new File(base != null ? base : context.getFilesDir(), "Recordings");
            folder.mkdirs();
            // Slashes and backslashes become "_" so a channel name cannot create a subfolder; a
            // null name is written as "null".
            file = new File(folder, String.valueOf(channelName).replaceAll("[/\\\\]", "_") + "_" + System.currentTimeMillis() + extension);
            // Long arithmetic: 15 minutes ends 900,000 ms after now; 0 or a negative count means
            // no time limit.
            long endAt = minutes > 0 ? System.currentTimeMillis() + minutes * 60_000L : Long.MAX_VALUE;

            connection = (HttpURLConnection) new URL(playbackUrl).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[16 * 1024];
                int read;
                while (!stopped && System.currentTimeMillis() < endAt && (read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            // A stopped or timed-out recording with any bytes counts as saved; an exception skips
            // this line, so saved stays false even if part of the file was written.
            saved = file.length() > 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // Runs on every exit, failures included, so a recording never leaves "processing"
            // behind.
            setDownloadStatus("");
            final File result = file;
            final boolean ok = saved;
            new Handler(Looper.getMainLooper()).post(() -> {
                // result is read only when ok is true, and ok is true only after the file was
                // created.
                if (showResult && context != null) {
                    String text = ok
                            ? context.getString(R.string.recording_saved) + " " + result.getAbsolutePath()
                            : context.getString(R.string.recording_failed);
                    Toast.makeText(context, text, Toast.LENGTH_LONG).show();
                }
                if (listener != null) {
                    listener.onRecordingFinished();
                }
            });
        }
    }

    private static void setDownloadStatus(String status) {
        Context context = MyApplication.getAppContext();
        if (context != null) {
            context.getSharedPreferences("downloadStatus", Context.MODE_PRIVATE).edit().putString("downloadStatus", status).apply();
        }
    }
}
