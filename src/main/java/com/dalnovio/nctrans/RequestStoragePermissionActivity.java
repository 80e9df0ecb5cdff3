/*
 * Shows a storage-permission screen with two buttons, each wired to StoragePermissionClickListener
 * with a different mode value (0 and 1). Screens started from those buttons report back through
 * permissionLauncher, whose results go to ResultDispatcher with index 20.
 */
package com.dalnovio.nctrans;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import dispatch.ResultDispatcher;

import app.transmit.StoragePermissionClickListener;

import androidx.activity.result.ActivityResultLauncher;

import contracts.StartActivityContract;

import androidx.appcompat.app.AppCompatActivity;

public final class RequestStoragePermissionActivity extends AppCompatActivity {
      
    public static final int DEFAULT_VALUE = 0;
    
    public final ActivityResultLauncher permissionLauncher;
    
    public RequestStoragePermissionActivity() {
        // Registered in the constructor so registration happens before the activity reaches
        // STARTED, as registerForActivityResult requires.
        permissionLauncher = (ActivityResultLauncher) registerForActivityResult(
                new StartActivityContract(1),
                new ResultDispatcher(20,this));
    }
    
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_request_storage_permission);
        
        setTitle(getString(R.string.title_storage_permission));
        
        View btnGrantPermission = findViewById(R.id.btn_grant_permission);
        // Each listener is attached only when its button exists in the layout.
        if (btnGrantPermission != null) {
            btnGrantPermission.setOnClickListener(
                    new StoragePermissionClickListener(this, DEFAULT_VALUE));
        }
        
        View btnSwitchAuthorization = findViewById(R.id.btn_switch_authorization);
        if (btnSwitchAuthorization != null) {
            btnSwitchAuthorization.setOnClickListener(
                    new StoragePermissionClickListener(this, 1));
        }
    }
}
