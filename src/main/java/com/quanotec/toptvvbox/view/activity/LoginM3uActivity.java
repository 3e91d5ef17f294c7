/*
 * Takes a profile name and either a playlist URL or a chosen file, checks them, writes the login
 * preferences an M3U profile uses, and hands the details to M3ULoginHelper to read the playlist.
 * The radio group switches which input is shown. The browse button fills chosenFile through
 * FileChooserDialog once storage access is granted. submit reads whichever input the checked radio
 * button selects, and when a saved profile has the same details, its id becomes the current user
 * before the helper starts.
 */
package com.quanotec.toptvvbox.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanotec.toptvvbox.R;
import com.quanotec.toptvvbox.miscelleneious.FileChooserDialog;
import com.quanotec.toptvvbox.miscelleneious.common.AppConst;
import com.quanotec.toptvvbox.miscelleneious.common.M3ULoginHelper;
import com.quanotec.toptvvbox.model.database.MultiUserDBHandler;
import com.quanotec.toptvvbox.model.database.SharepreferenceDBHandler;

import java.io.File;

/**
 * M3U playlist login: a name and the playlist's URL or file. M3ULoginHelper reads it, keeps a
 * playlist that holds streams as an "m3u" profile (user and password "playlist", as the profile
 * list keeps them) and goes on to ImportM3uActivity (or the dashboard when it is already imported).
 */
public class LoginM3uActivity extends AppCompatActivity {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.rg_radio)
    RadioGroup rgRadio;
    @BindView(R.id.rb_m3u)
    RadioButton rbM3u;
    @BindView(R.id.rb_file)
    RadioButton rbFile;
    @BindView(R.id.et_import_m3u)
    EditText etImportM3u;
    @BindView(R.id.ll_m3u_file)
    LinearLayout llM3uFile;
    @BindView(R.id.tv_file_path)
    TextView tvFilePath;
    @BindView(R.id.bt_browse)
    Button btBrowse;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    @BindView(R.id.bt_list_users)
    Button btListUsers;

    private Context context;
    /**
     * Path from the last pick in the file chooser. It stays empty until a pick is made, and submit
     * refuses an empty path in file mode.
     */
    private String chosenFile = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_login_m3u);
        ButterKnife.bind(this);

        rgRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only one input is visible at a time: the URL field for an M3U link, the file row
                // for a file.
                boolean file = checkedId == R.id.rb_file;
                etImportM3u.setVisibility(file ? View.GONE : View.VISIBLE);
                llM3uFile.setVisibility(file ? View.VISIBLE : View.GONE);
            }
        });
        btBrowse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isStoragePermissionGranted()) {
                    // the profile list's chooser, opened the same way
                    FileChooserDialog directoryChooserDialog = new FileChooserDialog(context, chosenDir -> {
                        chosenFile = chosenDir;
                        tvFilePath.setText(chosenDir);
                    });
                    // From Android 11 (API 30) the chooser's newer method is used, otherwise the
                    // older one; both start from an empty path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        directoryChooserDialog.chooseDirectoryNew("");
                    } else {
                        directoryChooserDialog.chooseDirectory("");
                    }
                } else {
                    // Without the permission the chooser doesn't open, and a long toast says the
                    // permission is needed.
                    Toast.makeText(context, getResources().getString(R.string.permission_is_reqd), Toast.LENGTH_LONG).show();
                }
            }
        });
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        btListUsers.setVisibility(AppConst.MULTIUSER_ACTIVE ? View.VISIBLE : View.GONE);
        btListUsers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The session type is set to 'm3u' before the profile list opens, and this screen
                // then closes.
                SharepreferenceDBHandler.setCurrentAPPType("m3u", context);
                startActivity(new Intent(context, MultiUserActivity.class));
                finish();
            }
        });
    }

    private void submit() {
        String name = etName.getText().toString().trim();
        if (name.isEmpty()) {
            Toast.makeText(context, getResources().getString(R.string.enter_any_name), Toast.LENGTH_SHORT).show();
            return;
        }
        String m3uType;
        String source;
        // A file login needs a path that exists on the device at the moment of submit. A URL login
        // only needs a non-empty address, which the helper then reads.
        if (rbFile.isChecked()) {
            m3uType = "file";
            source = chosenFile;
            if (source.isEmpty()) {
                Toast.makeText(context, getResources().getString(R.string.multiuser_choose_file), Toast.LENGTH_SHORT).show();
                return;
            }
            if (!new File(source).exists()) {
                Toast.makeText(context, getResources().getString(R.string.m3u_file_not_found), Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            m3uType = "url";
            source = etImportM3u.getText().toString().trim();
            if (source.isEmpty()) {
                Toast.makeText(context, getResources().getString(R.string.please_enter_url), Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // the same details the profile list writes before an M3U login
        SharedPreferences.Editor rememberEditor = getSharedPreferences("sharedprefremberme", MODE_PRIVATE).edit();
        rememberEditor.putString("username", "playlist");
        rememberEditor.putString("password", "playlist");
        rememberEditor.putString("activationCode", "");
        rememberEditor.putString("loginWith", "loginWithDetails");
        rememberEditor.apply();
        // The playlist's URL or file path is saved as the server address.
        getSharedPreferences("loginPrefsserverurl", MODE_PRIVATE).edit()
                .putString(AppConst.LOGIN_PREF_SERVER_URL_MAG, source).apply();
        SharepreferenceDBHandler.setCurrentAPPType("m3u", context);

        // a saved playlist logs in as its profile; a new one is saved once M3ULoginHelper has read it
        MultiUserDBHandler multiUserDBHandler = new MultiUserDBHandler(context);
        // Example: a name and URL matching a saved playlist profile find it, and its auto id
        // becomes the user id. For any other details the stored user id is left as it was.
        if (multiUserDBHandler.checkregistration(name, "playlist", "playlist", source, "m3u", "", "")) {
            SharepreferenceDBHandler.setUserID(multiUserDBHandler.getAutoIdLoggedInUser(name, "playlist", "playlist", source, "m3u", "", ""), context);
        }

        M3ULoginHelper m3uLoginHelper = new M3ULoginHelper(context, this);
        // initializeDetails hands the helper the type ('file' or 'url'), the source and the name
        // before startProcess runs.
        m3uLoginHelper.initializeDetails(false, m3uType, source, name);
        m3uLoginHelper.startProcess();
    }

    /** Below Android 13 reading a playlist file needs READ_EXTERNAL_STORAGE (asked with code 1). */
    private boolean isStoragePermissionGranted() {
        // Below API 23 there is no runtime check, and from API 33 none is made here, so both cases
        // return true at once.
        if (Build.VERSION.SDK_INT < 23 || Build.VERSION.SDK_INT >= 33) {
            return true;
        }
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request is sent and false is returned straight away, so the first tap only asks.
        // Once access is granted, tapping browse again opens the chooser.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        return false;
    }
}
