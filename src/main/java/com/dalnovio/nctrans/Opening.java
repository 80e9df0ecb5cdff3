/*
 * Startup screen. It requests every required permission that is not yet granted, or, when all are
 * already granted, goes straight to startAfterDelay. Permission results either replace the task
 * with PermissionIssueActivity or also lead to startAfterDelay. On both paths it then shows the
 * app version and makes sure the NC_Code_Temp cache folder exists before passing it to
 * TempFolder.prepareDirectory.
 */
package com.dalnovio.nctrans;

import androidx.core.app.ActivityCompat;

import util.AppPermissions;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import files.TempFolder;

import androidx.preference.PreferenceManager;

import kotlin.jvm.internal.Intrinsics;

import handlers.DelayedTask;

public final class Opening extends AppCompatActivity {
    public boolean delayStarted = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_opening);
            List<String> permissions = new ArrayList<>();
            // Only permissions that are not yet granted are collected, so an empty list means no
            // request is made.
            for (String permission : AppPermissions.requiredPermissions()) {
                if(checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(permission);
                }
            }
            if(!permissions.isEmpty()) {
                // Uses request code 2000. The answer arrives in onRequestPermissionsResult, which
                // does not check the code.
                ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), 2000);
            }else{
                SharedPreferences appPrefs = PreferenceManager.getDefaultSharedPreferences(this);
                Log.d("tag_app", "ID:" + AppPermissions.deviceId(this));
                startAfterDelay();
            }
            PackageManager PM = this.getPackageManager();
            PackageInfo packageInfo = PM.getPackageInfo(getPackageName(), 0);
            String version = packageInfo.versionName;
            TextView textVersion = findViewById(R.id.Version_Text);
            if(textVersion != null){
                textVersion.setText(version);
            }

            // Runs right after the request or the delayed start has been issued, not after it
            // completes. mkdirs also creates any missing parent folders.
            File app_cache_NC_code = new File(getCacheDir(), "NC_Code_Temp");
            if(!app_cache_NC_code.exists())
                app_cache_NC_code.mkdirs();
            TempFolder.prepareDirectory(app_cache_NC_code);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean hasDenied = false;
        // Stops at the first denied permission. An interrupted request delivers empty arrays,
        // which leave hasDenied false and continue as if every permission were granted.
        for (int i = 0, permissionsLength = permissions.length; i < permissionsLength; i++){
            if(grantResults[i] != PackageManager.PERMISSION_GRANTED){
                hasDenied = true;
                Log.d("tag_app","Permission deny with " + permissions[i]);
                break;
            }
        }
        if(hasDenied){
            Intent IntentIssue = new Intent(this, PermissionIssueActivity.class);
            // NEW_TASK together with CLEAR_TASK clears the current task first, so Back cannot
            // return to this screen.
            IntentIssue.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(IntentIssue, ActivityOptions.makeCustomAnimation(this,android.R.anim.fade_in,android.R.anim.fade_out).toBundle());
        }else{
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            startAfterDelay();
        }
    }
    public final void startAfterDelay() {
        delayStarted = true;
        new Timer("open_delay").cancel();
        // The DelayedTask runs once after 200 ms on the timer's background thread, not on the UI
        // thread.
        new Timer("open_delay").schedule(
                new DelayedTask(this, 2), 200
        );
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is bound to RuntimeException at the call site, so checked exceptions pass through
        // unchanged and undeclared.
        throw (T) thrown;
    }
}
