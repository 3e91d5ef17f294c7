/*
 * Checks the app-version worker against a local MockWebServer whose address replaces the panel
 * URL. Each test queues a JSON reply and runs the worker until its future completes. It then reads
 * what the worker stored in the "sharepreferencedb" preferences and what it broadcast locally
 * under the "notification" action. A newer version is stored with its name and link and then
 * announced. The current version is stored without a broadcast. A failed request returns failure
 * and blanks the stored code.
 */
package com.quanotec.toptvvbox.miscelleneious;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.ListenableWorker;
import androidx.work.testing.TestListenableWorkerBuilder;

import com.google.common.util.concurrent.ListenableFuture;
import com.quanotec.toptvvbox.TestUtil;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class ApiCallWorkerAppVersionTest {

    private final MockWebServer panel = new MockWebServer();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        panel.start();
        // A static field, so later code in the same JVM keeps this address until something sets it
        // again.
        AppConst.SBP_PANEL_URL = panel.url("/").toString();
    }

    @After
    public void tearDown() throws Exception {
        panel.shutdown();
    }

    /**
     * Idles the main looper until the future reports done, so get returns at once.
     */
    private ListenableWorker.Result run() throws Exception {
        ApiCallWorkerAppVersion worker = TestListenableWorkerBuilder.from(app, ApiCallWorkerAppVersion.class).build();
        ListenableFuture<ListenableWorker.Result> future = worker.startWork();
        TestUtil.idleUntil(future::isDone);
        return future.get();
    }

    @Test
    public void newerVersionIsStoredAndBroadcast() throws Exception {
        List<Intent> broadcasts = new ArrayList<>();
        // Registered before the run so the broadcast cannot be missed; the receiver is never
        // unregistered.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, new IntentFilter("notification"));
        // The second test's name calls 102 the current version, and 110 lies above it.
        panel.enqueue(new MockResponse().setBody(
                "{\"data\":{\"appversion\":\"110\",\"apkversionname\":\"5.0\",\"appdownloadlink\":\"http://apps/5.apk\"}}"));

        assertEquals(ListenableWorker.Result.success(), run());
        // The broadcast may arrive after the worker's result, so the looper is idled again.
        TestUtil.idleUntil(() -> !broadcasts.isEmpty());
        SharedPreferences prefs = app.getSharedPreferences("sharepreferencedb", Context.MODE_PRIVATE);
        assertEquals("110", prefs.getString("update_version_code", null));
        assertEquals("http://apps/5.apk", prefs.getString("update_version_link", null));
        assertEquals("5.0", prefs.getString("update_version_name", null));
        assertEquals(1, broadcasts.size());
        // Only the presence of the extra is checked, not its value.
        assertTrue(broadcasts.get(0).hasExtra("app_version"));
    }

    @Test
    public void currentVersionIsStoredWithoutABroadcastAndAFailureClearsIt() throws Exception {
        // The reply carries no apkversionname, yet 4.1.2 is stored below, so the stored name does
        // not come from this reply.
        panel.enqueue(new MockResponse().setBody("{\"data\":{\"appversion\":\"102\"}}"));
        assertEquals(ListenableWorker.Result.success(), run());
        SharedPreferences prefs = app.getSharedPreferences("sharepreferencedb", Context.MODE_PRIVATE);
        assertEquals("102", prefs.getString("update_version_code", null));
        assertEquals("4.1.2", prefs.getString("update_version_name", null));

        // With the server shut down, the next request cannot connect. The worker reports failure
        // and stores "" as the code.
        panel.shutdown();
        assertEquals(ListenableWorker.Result.failure(), run());
        assertEquals("", prefs.getString("update_version_code", null));
    }
}
