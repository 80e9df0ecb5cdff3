/*
 * Checks the two ways out of the splash screen under Robolectric. With every required permission
 * granted, it opens the main menu; with a refused request, it opens the permission screen.
 * nextStarted polls for an activity started from a background thread, while the denial path reads
 * the started intent directly.
 */
package com.dalnovio.nctrans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.AppPermissions;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Robolectric gives each test a fresh application, so grants made in one test do not reach the
     * other.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Waits for the activity that the app starts next (the splash starts it from a timer thread). */
    static Intent nextStarted(Application app) throws InterruptedException {
        // Up to 100 rounds of 20 ms, about two seconds. Idling first runs what the timer thread
        // posted, and a null after the last round is left for the caller to assert.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void launcherReachesMainMenuWithItsCards() throws Exception {
        // Granting first means no required permission is left refused when the splash starts.
        shadowOf(app).grantPermissions(AppPermissions.requiredPermissions().toArray(new String[0]));
        Opening opening = Robolectric.buildActivity(Opening.class).setup().get();
        assertEquals("1.0", ((TextView) opening.findViewById(R.id.Version_Text)).getText().toString());
        Intent next = nextStarted(app);
        assertNotNull("the splash opens the main menu", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Built from the started intent, so the menu gets whatever extras the splash passed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(main.findViewById(R.id.main_grid));
        for (int id : new int[] {R.id.ll_send_process, R.id.ll_receive_process, R.id.ll_setting, R.id.ll_work_space}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        // The DNC card shows only with the DNC setting on; the JSM card is always hidden.
        assertEquals(View.GONE, main.cardDncMode.getVisibility());
        assertEquals("1.0", main.textVersionInfo.getText().toString());
    }

    @Test
    public void deniedPermissionOpensThePermissionScreen() throws Exception {
        // No grant here, so the splash must request permissions; otherwise
        // getLastRequestedPermission is null and the next line throws.
        Opening opening = Robolectric.buildActivity(Opening.class).setup().get();
        String[] asked = shadowOf(opening).getLastRequestedPermission().requestedPermissions;
        int[] denied = new int[asked.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Every asked permission is refused and reported under request code 2000.
        opening.onRequestPermissionsResult(2000, asked, denied);
        // Read without idling the looper, so the screen must be started inside the callback
        // itself.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionIssueActivity.class.getName(), next.getComponent().getClassName());

        PermissionIssueActivity issue = Robolectric.buildActivity(PermissionIssueActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, issue.findViewById(R.id.Permission_Allow).getVisibility());
        // A section shows only for a permission that is asked for and refused.
        assertEquals(View.VISIBLE, issue.findViewById(R.id.Permission_Near_by_devices).getVisibility());
        assertEquals(View.GONE, issue.findViewById(R.id.Permission_Space).getVisibility());
        // After granting, a fresh screen built from the same intent reads the new state and hides
        // all three sections.
        shadowOf(app).grantPermissions(asked);
        issue = Robolectric.buildActivity(PermissionIssueActivity.class, next).setup().get();
        for (int id : new int[] {R.id.Permission_Space, R.id.Permission_Near_by_devices, R.id.Permission_Call_states}) {
            assertEquals(View.GONE, issue.findViewById(id).getVisibility());
        }
    }
}
