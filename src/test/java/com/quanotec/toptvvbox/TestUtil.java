/*
 * Static helpers shared by the Robolectric tests. They drive the paused main looper until a
 * condition holds, read and tap entries of the file chooser dialog, deliver a push message to the
 * app's messaging service, and read the child keys of a realtime database node. Most of them end
 * by idling the main looper, so the work a step posted has run before the test checks anything.
 */
package com.quanotec.toptvvbox;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.RemoteMessage;
import com.quanotec.toptvvbox.sbpfunction.pushnotificationservice.MyFirebaseMessagingService;

import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Runs the main looper, where Retrofit and the app deliver their callbacks, until a condition holds. */
public class TestUtil {

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // A 10-second cap. On timeout the method returns without failing, so callers must assert
        // the condition themselves afterwards.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Robolectric's paused main looper runs posted tasks only when idled. Other threads
            // post their results there, and the 10 ms sleep gives them time to do so.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle after the loop runs tasks posted alongside the one that made the condition
        // true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The entries of the file chooser on screen. */
    public static List<String> chooserEntries() {
        // Reads the latest dialog Robolectric has recorded; it must be an AlertDialog showing a
        // list.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // chooseFile expects folder entries to read as their name followed by '/'.
            entries.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return entries;
    }

    /** Taps an entry of the file chooser on screen. */
    public static void choose(String entry) {
        int position = chooserEntries().indexOf(entry);
        if (position < 0) {
            throw new AssertionError(entry + " is not listed in " + chooserEntries());
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, position);
        // Idling runs whatever the click posted before the next lookup reads the dialog again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** In the file chooser on screen, opens the folders from the top of the storage down to a file and picks it. */
    public static void chooseFile(File file) {
        Path root = Environment.getExternalStorageDirectory().toPath();
        // The file must lie under external storage; its path is turned into the names to tap from
        // there down.
        Path path = root.relativize(file.toPath());
        for (int i = 0; i < path.getNameCount(); i++) {
            // Every name but the last gets '/': Movies/list.m3u becomes a tap on "Movies/" and
            // then on "list.m3u", each made in the chooser as it stands after the previous tap.
            choose(path.getName(i) + (i < path.getNameCount() - 1 ? "/" : ""));
        }
    }

    /** Plays Firebase Cloud Messaging, a host these machines lack: hands the service the manifest names a push of the panel. */
    public static void push(String key, String value) {
        Context app = RuntimeEnvironment.getApplication();
        // The standard messaging action, limited to this package, is how a data message is routed
        // to a service.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // Checks that the manifest still maps that action to MyFirebaseMessagingService before the
        // service is driven directly.
        Assert.assertEquals(MyFirebaseMessagingService.class.getName(), app.getPackageManager().resolveService(event, 0).serviceInfo.name);
        // The service is created and given the message directly. The sender is fixed, and only the
        // single key and value pair is set as data.
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(new RemoteMessage.Builder("panel@fcm.googleapis.com").addData(key, value).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The keys under a node of the realtime database, once it has answered. */
    public static List<String> keys(DatabaseReference node) throws InterruptedException {
        List<String> keys = new ArrayList<>();
        node.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                for (DataSnapshot child : snapshot.getChildren()) {
                    keys.add(child.getKey());
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Waits until at least one key has arrived. An empty node or a cancelled read leaves the
        // list empty once the 10-second cap passes.
        idleUntil(() -> !keys.isEmpty());
        return keys;
    }
}
