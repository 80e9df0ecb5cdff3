package com.dalnovio.nctrans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The workspace browser as a user reaches it: open the workspace, tap a file, edit and save it. */
@RunWith(RobolectricTestRunner.class)
public class WorkspaceBrowserTest {
    private Application app;
    private File codeDir;

    @Before public void files() throws Exception {
        app = RuntimeEnvironment.getApplication();
        codeDir = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "NC_Code");
        codeDir.mkdirs();
        Files.write(new File(codeDir, "O0001.nc").toPath(), "O0001\nM30\n".getBytes(StandardCharsets.UTF_8));
    }

    static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the list row that shows the text. */
    static void tap(View root, String text) throws Exception {
        waitFor(() -> find(root, text) != null);
        View view = find(root, text);
        assertNotNull(text, view);
        while (!(view.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) view = (View) view.getParent();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static SpaceChooserActivity openWorkspace() throws Exception {
        SpaceChooserActivity chooser = Robolectric.buildActivity(SpaceChooserActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tap(chooser.getWindow().getDecorView(), chooser.getString(R.string.in_app_local_storage));
        return chooser;
    }

    @Test public void tappedFileOpensInTheEditorWhichSavesAnEdit() throws Exception {
        SpaceChooserActivity chooser = openWorkspace();
        tap(chooser.getWindow().getDecorView(), "O0001.nc");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CodeEditorActivity.class.getName(), started.getComponent().getClassName());

        CodeEditorActivity editor = Robolectric.buildActivity(CodeEditorActivity.class, started).setup().get();
        waitFor(() -> editor.savedHash != null);
        assertEquals("O0001\nM30\n", editor.eTextCode.getText().toString());
        editor.eTextCode.setText("O0001\nG00 X1.\nM30\n");
        editor.findViewById(R.id.btn_save).performClick();
        assertEquals("O0001\nG00 X1.\nM30\n",
                new String(Files.readAllBytes(new File(codeDir, "O0001.nc").toPath()), StandardCharsets.UTF_8));
    }
}
