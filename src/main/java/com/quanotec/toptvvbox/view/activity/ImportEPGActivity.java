/*
 * Downloads an XMLTV guide and replaces the stored programmes with it, showing a running count.
 * onCreate starts ImportEPGTask with the address that epgUrl picks for the current login. The task
 * streams the XML through a pull parser and groups the programmes into lists of 500. Only after
 * the whole document is read does it clear the old guide, register the source address and write
 * every batch under that source's reference. The result sets the "epg" status, and the screen then
 * closes either way.
 */
package com.quanotec.toptvvbox.view.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Xml;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.model.database.LiveStreamDBHandler;
import com.quanotec.toptvvbox.model.database.MultiUserDBHandler;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;
import com.quanotec.toptvvbox.model.pojo.XMLTVProgrammePojo;
import com.quanotec.toptvvbox.model.webrequest.RetrofitClient;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Imports the TV guide: the server's xmltv.php for the logged-in account (for an M3U playlist, the
 * EPG address the user added to the profile). Its programmes replace the stored ones, the "epg"
 * import status is recorded, and the screen closes.
 */
public class ImportEPGActivity extends AppCompatActivity {

    @BindView(R.id.tv_setting_streams)
    TextView tvSettingStreams;
    @BindView(R.id.tv_importing_streams)
    TextView tvImportingStreams;
    @BindView(R.id.tv_countings)
    TextView tvCountings;

    /** Programmes written to the database per step. */
    private static final int CHUNK = 500;

    private Context context;
    private LiveStreamDBHandler liveStreamDBHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_import);
        ButterKnife.bind(this);
        liveStreamDBHandler = new LiveStreamDBHandler(context);
        tvSettingStreams.setText(R.string.entry_import_tv_guide);
        tvImportingStreams.setText(R.string.entry_import_programmes);
        // epgUrl runs on the main thread before the task starts, and its result reaches the task
        // as params[0].
        new ImportEPGTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, epgUrl());
    }

    /** The TV guide's address for the current login. */
    private String epgUrl() {
        // An M3U login uses the guide address stored with the user's profile, looked up by the
        // current user id as text.
        if ("m3u".equals(SharepreferenceDBHandler.getCurrentAPPType(context))) {
            return new MultiUserDBHandler(context).getmultiusersEPG(String.valueOf(SharepreferenceDBHandler.getUserID(context)));
        }
        String server = RetrofitClient.currentServerUrl(context);
        SharedPreferences loginPrefs = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        try {
            // URL-encoding keeps characters such as & or spaces inside their query values.
            return server + "xmltv.php?username=" + URLEncoder.encode(loginPrefs.getString("username", ""), "UTF-8")
                    + "&password=" + URLEncoder.encode(loginPrefs.getString("password", ""), "UTF-8");
        } catch (Exception e) {
            // If encoding throws, the address is sent without the login query.
            return server + "xmltv.php";
        }
    }

    private class ImportEPGTask extends AsyncTask<String, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            HttpURLConnection connection = null;
            try {
                // The 60-second read timeout applies to each wait for data on the stream, not to
                // the whole download.
                connection = (HttpURLConnection) new URL(params[0]).openConnection();
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(60000);
                try (InputStream inputStream = connection.getInputStream()) {
                    XmlPullParser parser = Xml.newPullParser();
                    // A null encoding lets the parser take it from the XML declaration.
                    parser.setInput(inputStream, null);

                    ArrayList<ArrayList<XMLTVProgrammePojo>> batches = new ArrayList<>();
                    ArrayList<XMLTVProgrammePojo> batch = new ArrayList<>();
                    // programme is non-null only between a programme start tag and its end tag, so
                    // title and desc tags outside a programme are ignored.
                    XMLTVProgrammePojo programme = null;
                    int count = 0;
                    for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                        if (event == XmlPullParser.START_TAG) {
                            String tag = parser.getName();
                            if (tag.equals("programme")) {
                                programme = new XMLTVProgrammePojo();
                                programme.setChannel(parser.getAttributeValue(null, "channel"));
                                programme.setStart(parser.getAttributeValue(null, "start"));
                                programme.setStop(parser.getAttributeValue(null, "stop"));
                            } else if (programme != null && tag.equals("title")) {
                                // nextText reads the element's text and moves to its end tag, so
                                // the loop carries on after the title.
                                programme.setTitle(parser.nextText());
                            } else if (programme != null && tag.equals("desc")) {
                                programme.setDesc(parser.nextText());
                            }
                        } else if (event == XmlPullParser.END_TAG && parser.getName().equals("programme") && programme != null) {
                            batch.add(programme);
                            programme = null;
                            count++;
                            // Progress is reported once per full batch. With 1,234 programmes the
                            // batches are 500, 500 and 234, and the counts shown are 500, 1000 and
                            // then, after the writes, 1234.
                            if (batch.size() == CHUNK) {
                                batches.add(batch);
                                batch = new ArrayList<>();
                                publishProgress(count);
                            }
                        }
                    }
                    // The last, partial batch is added even when it is empty, so a guide of
                    // exactly 1000 programmes ends with an empty third batch.
                    batches.add(batch);
                    // The old guide is cleared only after the whole document has parsed, so a
                    // network or XML error leaves the stored programmes in place.
                    liveStreamDBHandler.makeEmptyEPG();
                    // The result of addEPGSource, turned into text, is the reference that every
                    // batch is stored with.
                    String sourceRef = String.valueOf(liveStreamDBHandler.addEPGSource(params[0]));
                    for (ArrayList<XMLTVProgrammePojo> chunk : batches) {
                        liveStreamDBHandler.addEPG(chunk, sourceRef);
                    }
                    publishProgress(count);
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure returns false, which onPostExecute records as status "2".
                return false;
            } finally {
                // connection is still null if opening the URL failed, so the check skips the
                // disconnect.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            tvCountings.setText(getString(R.string.entry_import_programme_count, values[0]));
        }

        @Override
        protected void onPostExecute(Boolean imported) {
            // "1": imported today; "2": the import has to run again
            liveStreamDBHandler.updateImportStatus("epg", imported ? "1" : "2");
            // Whatever the result, the screen closes; a failure only adds a toast.
            if (!imported) {
                Toast.makeText(context, getString(R.string.entry_import_failed), Toast.LENGTH_LONG).show();
            }
            finish();
        }
    }
}
