/*
 * Shows which permission groups are still missing. onCreate wires the allow and deny buttons to
 * PermissionIssueClickListener with codes 0 and 1. onStart runs again each time the screen comes
 * back to the foreground, for example after the user leaves and returns. It rechecks every
 * required permission, shows a row for each missing group and changes the buttons once all of them
 * are granted.
 */
package com.dalnovio.nctrans;

import util.AppPermissions;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.transmit.PermissionIssueClickListener;

public final class PermissionIssueActivity extends AppCompatActivity {
    public static final int REQUEST_NONE = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_issue);

        //允許按鈕
        Button button = findViewById(R.id.Permission_Allow);
        if (button != null) {
            button.setOnClickListener(new PermissionIssueClickListener(this, 0));
        }
        Button button2 = findViewById(R.id.Permission_Denial);
        if (button2 != null) {
            button2.setOnClickListener(new PermissionIssueClickListener(this, 1));
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        boolean allGranted = true;
        // Every required permission counts toward allGranted, including any that has no case below
        // and so no row.
        for (String permission : AppPermissions.requiredPermissions()) {
            boolean isGranted = checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            if(!isGranted) allGranted = false;
            boolean finalIsGranted = isGranted;
            // Both storage permissions share the Permission_Space row and both location
            // permissions share Permission_Near_by_devices. A shared row therefore ends up in the
            // state of whichever of its pair comes later in requiredPermissions. A granted
            // permission hides its row and a missing one shows it.
            switch (permission) {
                case Manifest.permission.WRITE_EXTERNAL_STORAGE: {
                    View CL_Storage = findViewById(R.id.Permission_Space);
                    if(CL_Storage != null) {
                        CL_Storage.setVisibility(finalIsGranted ? View.GONE : View.VISIBLE);
                    }
                    break;
                }
                case Manifest.permission.READ_EXTERNAL_STORAGE: {
                    View CL_Storage = findViewById(R.id.Permission_Space);
                    if(CL_Storage != null) {
                        CL_Storage.setVisibility(finalIsGranted ? View.GONE : View.VISIBLE);
                    }
                    break;
                }
                case Manifest.permission.ACCESS_COARSE_LOCATION: {
                    View CL_Location = findViewById(R.id.Permission_Near_by_devices);
                    if(CL_Location != null) {
                        CL_Location.setVisibility(finalIsGranted ? View.GONE : View.VISIBLE);
                    }
                    break;
                }
                case Manifest.permission.ACCESS_FINE_LOCATION: {
                    View CL_Location = findViewById(R.id.Permission_Near_by_devices);
                    if(CL_Location != null) {
                        CL_Location.setVisibility(finalIsGranted ? View.GONE : View.VISIBLE);
                    }
                    break;
                }
                case Manifest.permission.READ_PHONE_STATE: {
                    View CL_Phone = findViewById(R.id.Permission_Call_states);
                    if(CL_Phone != null) {
                        CL_Phone.setVisibility(finalIsGranted ? View.GONE : View.VISIBLE);
                    }
                    break;
                }
            }
        }
        // Only the all-granted case touches the buttons: Allow is hidden and Denial is shown.
        // Otherwise both keep whatever visibility they already have.
        if(allGranted){
            Button button = findViewById(R.id.Permission_Allow);
            if (button != null) {
                button.setVisibility(View.GONE);
            }
            Button button2 = findViewById(R.id.Permission_Denial);
            if (button2 != null) {
                button2.setVisibility(View.VISIBLE);
            }
        }
    }

}
