/*
 * Main menu screen whose views are built by rebuildLayout, both in onCreate and whenever
 * onConfigurationChanged sees a new orientation. Each rebuild inflates a fresh layout, copies
 * clickable, enabled, visibility and text state from the previous views, re-attaches the
 * navigation listeners and re-shows activeDialog. onCreate also launches a startup coroutine on
 * the IO dispatcher and shows the version name. Only on its first run does it create the
 * AuthDialogController with four callbacks and start with auth disabled. Every resume except the
 * first after creation clears a stored timestamp and resets the auth UI when no auth information
 * is stored. onStart re-applies the DNC mode card state from the default preferences.
 */
package com.dalnovio.nctrans;

import coroutines.CoroutineBuilders;

import kotlinx.coroutines.Dispatchers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.LifecycleOwnerKt;

import com.dalnovio.nctrans.customControls.MyGridLayout;
import com.dalnovio.nctrans.dialog.SnActiveDialog;

import callbacks.PermissionResultCallback;
import app.alvania.ui.ItemClickListener;

import dialogs.ProgressDialog;

import androidx.activity.result.ActivityResultLauncher;

import contracts.StartActivityContract;

import androidx.appcompat.app.AppCompatActivity;

import androidx.preference.PreferenceManager;

import kotlin.jvm.internal.Intrinsics;

import app.transmit.MainActivityIntCallback;
import app.transmit.MainMenuCallback;
import app.transmit.MainNavigationClickListener;
import app.transmit.MainStartCoroutine;

import auth.session.AuthDialogController;

public final class MainActivity extends AppCompatActivity {
    /**
     * onCreate sets this again, so the onResume that directly follows creation skips the auth
     * preference check.
     */
    public boolean skipNextResume = true;          //忽略第一次呼叫的onResume
    /**
     * Guards the one-time controller setup in onCreate; it only becomes true once the version
     * TextView has been found.
     */
    public boolean initialized = false;            // 確保初始化只會執行一次
    public final int MAX_RETRY = 3;        //最大重試次數
    /**
     * Holds the orientation the current views were built for. It is recorded at the end of
     * onCreate and compared here, so only a real orientation change pays for a full rebuild.
     */
    public int lastOrientation;
    public CardView cardDncMode;
    public CardView cardSendProcess;
    public CardView cardReceiveProcess;
    public CardView cardSettings;
    public CardView cardWorkspace;
    public CardView cardAuthInfo;
    public TextView textAuthInfo;
    public CardView cardVersionInfo;
    public TextView textVersionInfo;
    public AuthDialogController authDialogController;
    public SnActiveDialog activeDialog;
    @Override public final void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        int currentOrientation = newConfig.orientation;
        if (currentOrientation != lastOrientation) {
            lastOrientation = currentOrientation;
            rebuildLayout();      // 切換版面
        }
    }
    public ProgressDialog progressBarDialog;
    /**
     * Registered in a field initializer, so it happens before onCreate; registerForActivityResult
     * has to be called before the activity reaches STARTED.
     */
    public final ActivityResultLauncher permissionLauncher = (ActivityResultLauncher)this.registerForActivityResult(new StartActivityContract(1), new PermissionResultCallback(19, this));
    public static final int REQUEST_NONE = 0;

    @Override public final void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            if (progressBarDialog == null) {
                progressBarDialog = new ProgressDialog(this);
            }

            // Runs on the IO dispatcher inside the lifecycle scope, so it is cancelled when the
            // activity is destroyed; it runs alongside the layout setup below.
            CoroutineBuilders.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), new MainStartCoroutine(this, null), 2);
            // Must come before the version lookup, because it is what assigns textVersionInfo from
            // the inflated layout.
            rebuildLayout();

            PackageManager PM = this.getPackageManager();
            // getPackageInfo can throw the checked NameNotFoundException. The catch below passes
            // it on unchanged through rethrow.
            PackageInfo packageInfo = PM.getPackageInfo(getPackageName(), 0);
            String version = packageInfo.versionName;
            TextView textVersionInfo = this.textVersionInfo;
            if (textVersionInfo != null) {
                textVersionInfo.setText((CharSequence)version);
                if (!initialized) {
                    // 第一次建立
                    skipNextResume = true;

                    // 建立控制器，傳入 Activity context
                    AuthDialogController controller = new AuthDialogController(this);
                    this.authDialogController = controller;

                    controller.onValidated = new MainMenuCallback(this, 0);
                    controller.onValidationFailed = new MainActivityIntCallback(this, 0);
                    controller.onRegistered = new MainMenuCallback(this, 3);
                    controller.onRegisterFailed = new MainActivityIntCallback(this, 1);

                    // 把授權資訊 TextView 初始化
                    TextView txtAuth = findViewById(R.id.Auth_Info);
                    if (txtAuth != null) {
                        txtAuth.setText(R.string.auth_button);
                    }
                    // rebuildLayout just set a click listener, which makes the card clickable, and
                    // on the first build there was no older card to copy clickability from. This
                    // turns it off again.
                    cardAuthInfo.setClickable(false);
                    controller.setAuthEnabled(false);
                }
                initialized = true;
            } else {
                // Reached when the layout has no Version_Info view; the Intrinsics call throws,
                // and throw null only satisfies the compiler.
                Intrinsics.throwUninitializedPropertyAccessException("textVersionInfo");
                throw null;
            }
            // Recorded after the first build, so onConfigurationChanged has a baseline to compare
            // against.
            lastOrientation = getResources().getConfiguration().orientation;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override public final void onResume() {
        // The first resume after creation only clears the flag. Later resumes run the check,
        // unless activeDialog is currently showing.
        if (this.skipNextResume) this.skipNextResume = false;
        else if (!(this.activeDialog != null && this.activeDialog.isShowing())) {
            SharedPreferences sp = this.getSharedPreferences("auth", 0);
            SharedPreferences.Editor RU = sp.edit();
            RU.remove("__timestamp__");
            // commit writes synchronously before returning, unlike apply.
            RU.commit();
            // With no stored auth information, the auth UI returns to the state onCreate sets up:
            // button text, a non-clickable card and a disabled controller.
            if (sp.getString("__auth_information__", null) == null) {
                TextView txtAuth = findViewById(R.id.Auth_Info);
                if (txtAuth != null) {
                    txtAuth.setText(R.string.auth_button);
                }
                cardAuthInfo.setClickable(false);
                if (authDialogController != null) {
                    authDialogController.setAuthEnabled(false);
                }
            }
        }
        super.onResume();
    }

    @Override public final void onStart() {
        super.onStart();
        // Skipped until a layout has been built. After that, the DNC mode card is re-applied from
        // key_setting_dnc_status each time the activity starts, with the stored flag negated
        // before the call.
        if (this.cardDncMode != null) {
            CardView cardDncMode = this.cardDncMode;
            if (this.cardDncMode == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cardDncMode");
                throw null;
            } else {
                SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
                Intrinsics.checkNotNullExpressionValue(sp, "getDefaultSharedPreferences(...)");
                setCardVisible(cardDncMode, !sp.getBoolean(this.getString(R.string.key_setting_dnc_status), false));
            }
        }
    }

    public final void setCardVisible(CardView card, boolean isVisible) {
        if(card != null) {
            // When the card sits inside a RelativeLayout, that wrapper's visibility is changed
            // instead of the card's.
            View parent = card.getParent() instanceof RelativeLayout ? (View)card.getParent() : null;
            int visibility = isVisible ? View.GONE : View.VISIBLE;
            if(parent == null) card.setVisibility(visibility);
            else if(!(parent.getVisibility() == visibility)) {
                parent.setVisibility(visibility);
            } else return;
            MyGridLayout main_grid = findViewById(R.id.main_grid);
            if(main_grid != null) {
                // Called only after a visibility change has been applied.
                main_grid.orderVisibleFirst();
            }
        }
    }
    public final void rebuildLayout() {
        // Inflates a new view tree, so every view looked up below is new. The fields keep pointing
        // at the previous views until the update block further down.
        setContentView(R.layout.activity_main);

        CardView cardAuthInfo = findViewById(R.id.ll_authentication);
        CardView cardVersionInfo = findViewById(R.id.ll_version);
        CardView cardSendProcess = findViewById(R.id.ll_send_process);
        CardView cardReceiveProcess = findViewById(R.id.ll_receive_process);
        CardView cardSettings = findViewById(R.id.ll_setting);
        CardView cardWorkspace = findViewById(R.id.ll_work_space);
        CardView DncRun = findViewById(R.id.ll_dnc_run);
        CardView DncModel = findViewById(R.id.ll_dnc_model);
        TextView textAuthInfo = findViewById(R.id.Auth_Info);
        TextView textVersionInfo = findViewById(R.id.Version_Info);
        CardView cardDncMode = findViewById(R.id.ll_dncmode);
        CardView cardExit = findViewById(R.id.ll_exit);

        // 屬性繼承：DncMode
        if (this.cardDncMode != null) {
            cardDncMode.setClickable(this.cardDncMode.isClickable());
            cardDncMode.setEnabled(this.cardDncMode.isEnabled());
            cardDncMode.setVisibility(this.cardDncMode.getVisibility());
            this.cardDncMode.setOnClickListener(null);
        }

        // 屬性繼承：SendProcess
        if (this.cardSendProcess != null) {
            cardSendProcess.setClickable(this.cardSendProcess.isClickable());
            cardSendProcess.setEnabled(this.cardSendProcess.isEnabled());
            cardSendProcess.setVisibility(this.cardSendProcess.getVisibility());
            this.cardSendProcess.setOnClickListener(null);
        }

        // 屬性繼承：ReceiveProcess
        if (this.cardReceiveProcess != null) {
            cardReceiveProcess.setClickable(this.cardReceiveProcess.isClickable());
            cardReceiveProcess.setEnabled(this.cardReceiveProcess.isEnabled());
            cardReceiveProcess.setVisibility(this.cardReceiveProcess.getVisibility());
            this.cardReceiveProcess.setOnClickListener(null);
        }

        // 屬性繼承：Settings
        if (this.cardSettings != null) {
            cardSettings.setClickable(this.cardSettings.isClickable());
            cardSettings.setEnabled(this.cardSettings.isEnabled());
            cardSettings.setVisibility(this.cardSettings.getVisibility());
            this.cardSettings.setOnClickListener(null);
        }

        // 屬性繼承：Workspace
        if (this.cardWorkspace != null) {
            cardWorkspace.setClickable(this.cardWorkspace.isClickable());
            cardWorkspace.setEnabled(this.cardWorkspace.isEnabled());
            cardWorkspace.setVisibility(this.cardWorkspace.getVisibility());
            this.cardWorkspace.setOnClickListener(null);
        }

        // 屬性繼承：AuthInfo
        if (this.textAuthInfo != null) {
            textAuthInfo.setVisibility(this.textAuthInfo.getVisibility());
            textAuthInfo.setText(this.textAuthInfo.getText());
            textAuthInfo.setClickable(this.textAuthInfo.isClickable());
        }
        // 屬性繼承：授權/版本按鈕狀態 (the listener first, as setting it makes the card clickable)
        cardAuthInfo.setOnClickListener(new ItemClickListener(this, 6, cardAuthInfo));
        // On the first call this.cardAuthInfo is null, so the card stays clickable here and
        // onCreate turns that off afterwards.
        if (this.cardAuthInfo != null)
            cardAuthInfo.setClickable(this.cardAuthInfo.isClickable());
        if (this.cardVersionInfo != null)
            cardVersionInfo.setClickable(this.cardVersionInfo.isClickable());

        // 屬性繼承：版本文字
        if (this.textVersionInfo != null) {
            textVersionInfo.setVisibility(this.textVersionInfo.getVisibility());
            textVersionInfo.setText(this.textVersionInfo.getText());
        }
        //跳轉頁面事件
        cardDncMode.setOnClickListener(new MainNavigationClickListener(this, 2));
        cardSendProcess.setOnClickListener(new MainNavigationClickListener(this, 3));
        cardReceiveProcess.setOnClickListener(new MainNavigationClickListener(this, 4));
        cardSettings.setOnClickListener(new MainNavigationClickListener(this, 5));
        cardWorkspace.setOnClickListener(new MainNavigationClickListener(this, 6));
        DncRun.setOnClickListener(new MainNavigationClickListener(this, 7));
        DncModel.setOnClickListener(new MainNavigationClickListener(this, 0));
        cardExit.setOnClickListener(new MainNavigationClickListener(this, 1));

        //--- 更新欄位 ---
        this.cardVersionInfo = cardVersionInfo;
        this.cardAuthInfo = cardAuthInfo;
        this.cardSendProcess = cardSendProcess;
        this.cardReceiveProcess = cardReceiveProcess;
        this.cardSettings = cardSettings;
        this.cardWorkspace = cardWorkspace;
        this.textAuthInfo = textAuthInfo;
        this.textVersionInfo = textVersionInfo;
        this.cardDncMode = cardDncMode;

        // 初始化 DncMode 的可見性
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        Intrinsics.checkNotNullExpressionValue(sp, "getDefaultSharedPreferences(...)");
        // When key_setting_dnc_status is false or absent, the DNC mode card gets the same call
        // onStart makes for that value. When it is true, the card keeps the visibility copied from
        // the old view.
        if(!sp.getBoolean(getString(R.string.key_setting_dnc_status),false)) {
            setCardVisible(cardDncMode, true);
        }
        setCardVisible(cardExit, true);

        // activeDialog survives the rebuild in its field and is shown again over the new layout.
        if (activeDialog != null) {
            activeDialog.show();
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The call site binds T to RuntimeException, so any Throwable, checked ones included,
        // escapes without a throws clause. The return type lets callers write throw rethrow(e) to
        // end control flow.
        throw (T) thrown;
    }
}
