/*
 * Drives the main menu's activation card under Robolectric. openMainMenu grants the required
 * permissions, builds MainActivity and runs the main looper until the auth card is clickable, so
 * each test starts unactivated with a usable card. openActivationDialog clicks the card and
 * returns the SnActiveDialog the activity keeps in activeDialog. Tests then send codes, rotate the
 * screen, pass a scan result back through receiveResult, or walk the debug card's list.
 */
package com.dalnovio.nctrans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dalnovio.nctrans.dialog.SnActiveDialog;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import auth.session.AuthSession;
import device.sim.QrCamera;
import util.AppPermissions;

/** The main menu's activation card, its dialog against the refusing licence server, the QR scan and the debug card. */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    /**
     * Polls up to 150 times with 20 ms sleeps, about three seconds, so background work can post
     * back to the main looper. The final idle runs anything posted after the condition turned
     * true. On timeout the method returns without failing and leaves the caller's asserts to
     * report it.
     */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void openMainMenu() throws Exception {
        shadowOf(app).grantPermissions(AppPermissions.requiredPermissions().toArray(new String[0]));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // With no stored serial the start-up check gives up and offers the card.
        idleUntil(() -> main.cardAuthInfo.isClickable());
    }

    private SnActiveDialog openActivationDialog() {
        main.cardAuthInfo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SnActiveDialog dialog = main.activeDialog;
        assertNotNull("the auth card opens the activation dialog", dialog);
        assertTrue(dialog.isShowing());
        // The window is wide enough for the code field and both buttons.
        assertTrue(dialog.btnConfirm.getWidth() > 0 && dialog.activeCodeInput.getWidth() > main.getResources().getDisplayMetrics().widthPixels / 3);
        return dialog;
    }

    /**
     * Reads the platform's standard message view, which AlertDialog fills with the text given to
     * setMessage.
     */
    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void codesSentAreRefusedWithItsErrorDialogAndTheAppStaysUnactivated() throws Exception {
        // The empty code and the malformed code must both leave the app unactivated. Each round
        // closes its dialogs and resets ShadowAlertDialog, so the next round waits for a new error
        // dialog instead of finding the old one.
        for (String code : new String[] {"", "abcd-1234"}) {
            assertEquals(main.getString(R.string.hint_index_auth_status), main.textAuthInfo.getText().toString());
            SnActiveDialog dialog = openActivationDialog();
            dialog.activeCodeInput.setText(code);
            dialog.btnConfirm.performClick();
            // Checked straight after the click, before the looper runs, while the request is still
            // pending.
            assertFalse("buttons are off while the code is sent", dialog.btnConfirm.isEnabled());

            idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
            assertNotNull("the refusal shows its error dialog", error);
            assertTrue(error.isShowing());
            assertEquals(main.getString(R.string.current_bluetooth), message(error));
            assertTrue("the dialog can be used again", dialog.btnConfirm.isEnabled());
            assertFalse(main.isFinishing());
            assertTrue(main.cardAuthInfo.isClickable());
            // A refusal must leave both AuthSession and the "auth" preferences file without a
            // serial.
            assertFalse(new AuthSession(main).isAuthorized());
            assertEquals(null, main.getSharedPreferences("auth", 0).getString("__serial_number__", null));
            error.dismiss();
            dialog.dismiss();
            ShadowAlertDialog.reset();
        }
    }

    @Test
    public void turningThePhoneKeepsTheOpenActivationDialog() {
        SnActiveDialog dialog = openActivationDialog();
        // Switching to landscape and passing the new configuration would recreate an activity that
        // does not handle it. The assertSame checks show the same activity, dialog and views
        // survive.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(main.getResources().getConfiguration());
        assertSame(main, controller.get());
        assertSame(dialog, main.activeDialog);
        assertTrue(dialog.isShowing());
        assertSame(main.findViewById(R.id.Auth_Info), main.textAuthInfo);
        assertEquals(main.getString(R.string.hint_index_auth_status), main.textAuthInfo.getText().toString());
    }

    @Test
    @Config(shadows = QrCamera.class)
    public void scanButtonOpensTheScannerWhoseCodeLandsInTheDialog() throws Exception {
        SnActiveDialog dialog = openActivationDialog();
        dialog.btnScanQRCode.performClick();
        // The scanner is started for a result, so its intent is taken from the activity's
        // started-for-result queue rather than the application's.
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(QRCodeScannerActivity.class.getName(), started.getComponent().getClassName());

        // QrCamera is registered as a Robolectric shadow by the Config annotation. The asserts
        // that follow expect the returned scanner to have finished with RESULT_OK.
        QRCodeScannerActivity scanner = QrCamera.scan(started, "SN-0042");
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());

        // Hands the scanner's result code and intent to the main activity, which must place the
        // scanned text in the open dialog's code field.
        shadowOf(main).receiveResult(started, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("SN-0042", dialog.activeCodeInput.getText().toString());

        // A second scanner built from the same intent tests the close button on its own.
        QRCodeScannerActivity closed = Robolectric.buildActivity(QRCodeScannerActivity.class, started).setup().get();
        closed.findViewById(R.id.btn_qr_close).performClick();
        assertTrue("its close button leaves the scanner", closed.isFinishing());
    }

    @Test
    public void debugCardOffersTheLinkAndTheAboutDialog() throws Exception {
        main.findViewById(R.id.ll_dnc_run).performClick();
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        // The debug card's list has two items: index 0 starts a view intent for an https link, and
        // index 1 opens the about dialog.
        assertEquals(2, shadowOf(list).getItems().length);
        shadowOf(list).clickOnItem(0);
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https", link.getData().getScheme());

        // The first item click closes the list, so the card is clicked again to open a fresh list
        // before item 1 is chosen.
        main.findViewById(R.id.ll_dnc_run).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(list, about);
        assertTrue(about.isShowing());
        assertEquals(main.getString(R.string.about), shadowOf(about).getTitle().toString());
    }

    /** Behind the licence check: once validated the card is off, and turning the phone keeps it off. */
    @Test
    public void turningThePhoneKeepsTheValidatedAuthCardOff() {
        ((r4.a_2) main.authDialogController.onValidated).a(); // what a successful check calls
        // Runs what the callback posts before the card's clickable state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.cardAuthInfo.isClickable());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(main.getResources().getConfiguration());
        assertFalse(main.cardAuthInfo.isClickable());
    }
}
