/*
 * Drives one app run under Robolectric from a single test method. start builds the first activity
 * through launch, then polls in fixed steps: it answers each new permission request, drains the
 * main looper and switches to any activity the app started. At the end it hands the last activity
 * to print. launch and print share nothing but the Robolectric application and main looper, and
 * texts walks a view tree depth first for print.
 */
package com.dalnovio.nctrans;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (see README): starts an activity of the app under Robolectric the way Android
 * would (by default the launcher activity, Opening), answers a permission request as a user would
 * (-Ddeny=true denies it), lets the app's timers run, follows each activity it starts, and prints the
 * screen it lands on (visible texts, and a dialog's if one shows) and writes a PNG screenshot to
 * target/screens/. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h780dp")
public class StartApp {
    @Test
    public void start() throws Exception {
        // Any value of the start property must be a class name in this package, e.g.
        // -Dstart=MainActivity loads com.dalnovio.nctrans.MainActivity; an unknown name fails in
        // Class.forName.
        String name = System.getProperty("start", "Opening");
        // Boolean.getBoolean is true only when the property's text is "true", case ignored; any
        // other value means grant.
        boolean deny = Boolean.getBoolean("deny");
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, Class.forName("com.dalnovio.nctrans." + name));
        if (name.equals("Opening")) {
            intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        }
        Activity current = launch(intent);
        // getLastRequestedPermission keeps returning the same request object, so the reference
        // compare below answers each request once.
        ShadowActivity.PermissionsRequest answered = null;
        // 50 steps with a 100 ms sleep each give the app's timer threads about five seconds of
        // wall time.
        for (int step = 0; step < 50; step++) {
            ShadowActivity.PermissionsRequest request = shadowOf(current).getLastRequestedPermission();
            if (request != null && request != answered) {
                answered = request;
                String[] asked = request.requestedPermissions;
                int[] results = new int[asked.length];
                Arrays.fill(results, deny ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED);
                // Only a grant updates the shadow application, so later permission checks see it;
                // a denial just reports DENIED to the callback.
                if (!deny) shadowOf(app).grantPermissions(asked);
                // The result goes straight to the activity's callback with the request's own code.
                current.onRequestPermissionsResult(request.requestCode, asked, results);
            }
            // The sleep lets timer threads post their work; idle then runs it on the main looper
            // before started activities are looked for.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            // Each step takes at most one started intent off the queue; one without a component is
            // skipped and not seen again.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                System.out.println("-> started " + next.getComponent().getShortClassName());
                // The previous activity is not finished; only the newest is followed and printed.
                current = launch(next);
            }
        }
        print(current);
    }

    private static Activity launch(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs the activity through create, start and resume, so its layout exists when it
        // is returned.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Work posted during creation runs before the caller inspects the activity.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void print(Activity activity) throws Exception {
        System.out.println("== screen: " + activity.getClass().getSimpleName() + " (title: " + activity.getTitle() + ")");
        View root = activity.getWindow().getDecorView();
        texts(root, "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog:");
            texts(dialog.getWindow().getDecorView(), "");
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, activity.getClass().getSimpleName() + ".png");
        // The bitmap takes the decor view's laid-out size, set by the w400dp-h780dp configuration;
        // a width or height of 0 would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }

    /**
     * Prints depth first with two more spaces of indent per level; a view that is INVISIBLE or
     * GONE hides its whole subtree.
     */
    private static void texts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        // Buttons and other TextView subclasses print too; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), indent + "  ");
        }
    }
}
