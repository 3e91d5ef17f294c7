/*
 * Walks the device storage one folder at a time. Each call to showFolder opens a new dialog for
 * one folder; tapping a folder calls showFolder again with the same root, and tapping a playlist
 * file ends the walk by handing its absolute path to the listener. chooseDirectoryNew puts the
 * Android 11 permission check in front of chooseDirectory.
 */
package com.quanotec.toptvvbox.miscelleneious;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;

import com.quanotec.toptvvbox.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Chooses an M3U playlist on the device's storage: a dialog lists the folders and the playlist
 * files (.m3u, .m3u8) of a folder, ".." goes up, a folder opens, and the chosen file's path goes to
 * the ChosenDirectoryListener.
 */
public class FileChooserDialog {

    /** Gets the path of the chosen playlist file. */
    public interface ChosenDirectoryListener {
        void onChosenDir(String chosenDir);
    }

    private final Context context;
    private final ChosenDirectoryListener chosenDirectoryListener;

    public FileChooserDialog(Context context, ChosenDirectoryListener chosenDirectoryListener) {
        this.context = context;
        this.chosenDirectoryListener = chosenDirectoryListener;
    }

    /** Below Android 11, with READ_EXTERNAL_STORAGE granted; "" opens the storage's top folder. */
    public void chooseDirectory(String dir) {
        File root = Environment.getExternalStorageDirectory();
        // dir must not be null, because isEmpty would throw; any non-empty path opens as given,
        // even one outside the root.
        showFolder(root, dir.isEmpty() ? root : new File(dir));
    }

    /**
     * From Android 11 on, the files that other apps put on the storage are listed only with "All
     * files access": without it the system's screen to grant it opens, and Browse is tapped again.
     */
    @RequiresApi(30)
    public void chooseDirectoryNew(String dir) {
        // Without the access, the call returns after opening the settings screen; nothing here
        // waits for the grant, so the dialog appears only on a later call.
        if (!Environment.isExternalStorageManager(Environment.getExternalStorageDirectory())) {
            Toast.makeText(context, context.getResources().getString(R.string.permission_is_reqd), Toast.LENGTH_LONG).show();
            context.startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + context.getPackageName())));
            return;
        }
        chooseDirectory(dir);
    }

    private void showFolder(final File root, final File folder) {
        final List<File> entries = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // ".." is offered everywhere except at the root itself and at a folder with no parent.
        if (!folder.equals(root) && folder.getParentFile() != null) {
            entries.add(folder.getParentFile());
            names.add("..");
        }
        // listFiles returns null for an unreadable folder, and the list then holds only "..", if
        // that was added.
        File[] files = folder.listFiles();
        if (files != null) {
            // Folders come first, then names in case-insensitive order: b.m3u, A/, c.txt and
            // a.M3U8 sort to A/, a.M3U8, b.m3u, c.txt.
            Arrays.sort(files, (a, b) -> a.isDirectory() != b.isDirectory() ? (a.isDirectory() ? -1 : 1)
                    : a.getName().compareToIgnoreCase(b.getName()));
            for (File file : files) {
                // Lower-casing with Locale.ROOT lets ".M3U8" match regardless of locale; c.txt
                // from the example is dropped.
                String name = file.getName().toLowerCase(Locale.ROOT);
                if (file.isDirectory() || name.endsWith(".m3u") || name.endsWith(".m3u8")) {
                    entries.add(file);
                    names.add(file.isDirectory() ? file.getName() + "/" : file.getName());
                }
            }
        }
        new AlertDialog.Builder(context)
                .setTitle(folder.getAbsolutePath())
                .setItems(names.toArray(new String[0]), (dialog, which) -> {
                    // entries and names are filled in step, so the tapped row index picks the
                    // matching File.
                    File chosen = entries.get(which);
                    if (chosen.isDirectory()) {
                        showFolder(root, chosen);
                    } else {
                        chosenDirectoryListener.onChosenDir(chosen.getAbsolutePath());
                    }
                })
                .show();
    }
}
