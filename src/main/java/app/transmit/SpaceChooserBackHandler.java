/*
 * Handles callbacks for SpaceChooserActivity; i() takes one argument and always returns
 * Unit.INSTANCE. Modes 0 and 1 expect a Boolean and pass it to SpaceChooserResultRunnable with the
 * same mode, on the UI thread. The default mode receives the BackPressCallback it was added to. It
 * keeps the activity's backStack, listOfFiles and currentFragment in step with the
 * FragmentManager's back stack, and updates the subtitle, up arrow and confirm button to match.
 */
package app.transmit;

import android.view.View;

import com.dalnovio.nctrans.R;
import com.dalnovio.nctrans.SpaceChooserActivity;

import app.command.ListUtils;
import app.picker.SpaceListFragment;
import navigation.BackPressCallback;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import androidx.fragment.app.FragmentManager;
import r4.l_2;
import checks.NullChecks;

import java.util.ArrayList;

// Modes 0 and 1 post the matching result dialog; the default mode handles back presses:
// with fileMode set the current list is refreshed, otherwise one level is popped or the activity finishes.
public final class SpaceChooserBackHandler implements l_2 {
    public final int mode;
    public final SpaceChooserActivity activity;

    public SpaceChooserBackHandler(SpaceChooserActivity a, int m) { mode = m; activity = a; }

    @Override
    public final Object i(Object param) {
        kotlin.Unit unit = Unit.INSTANCE;
        SpaceChooserActivity activityRef = activity;
        switch (mode) {
            case 0: {
                // An argument that is not a Boolean throws ClassCastException here.
                activityRef.runOnUiThread(new SpaceChooserResultRunnable(((Boolean) param).booleanValue(), activityRef, 0));
                break;
            }
            case 1: {
                activityRef.runOnUiThread(new SpaceChooserResultRunnable(((Boolean) param).booleanValue(), activityRef, 1));
                break;
            }
            default: {
                NullChecks.checkNotNullParameter("$this$addCallback", (BackPressCallback) param);
                // In selection mode a back press only refreshes the current list and never pops the
                // stack or finishes.
                if (activityRef.inSelectionMode) {
                    SpaceListFragment fragment = activityRef.currentFragment;
                    if (fragment != null) {
                        fragment.refresh();
                    }
                    break;
                }
                // Each decision uses the FragmentManager's entry count, read before popping.
                int itemCount = activityRef.getSupportFragmentManager().getBackStackEntryCount();
                // With nothing to pop, back leaves the screen.
                if (itemCount == 0) {
                    activityRef.finish();
                    break;
                }
                // One entry means this pop returns to the root view. No list fragment stays
                // current, the subtitle is cleared, the up arrow is hidden and the confirm button
                // is disabled.
                if (itemCount == 1) {
                    activityRef.currentFragment = null;
                    activityRef.updateSubtitle("");
                    if (activityRef.getSupportActionBar() != null) activityRef.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    View btn = activityRef.confirmButton;
                    if (btn != null) {
                        btn.setEnabled(false);
                    }
                } else {
                    // Deeper levels restore the last fragment saved in backStack and drop the last
                    // entry of listOfFiles. For example, with 3 entries the saved fragment becomes
                    // current, and the FragmentManager holds 2 entries after the pop.
                    activityRef.currentFragment = (SpaceListFragment) ListUtils.removeLast(activityRef.backStack);
                    ListUtils.removeLast(activityRef.listOfFiles);
                    SpaceListFragment fragmentNow = activityRef.currentFragment;
                    if (fragmentNow != null) {
                        ArrayList stack = fragmentNow.dirStack;
                        // An empty dirStack means the fragment is at its top directory, so the
                        // drive-space title is shown; otherwise the subtitle is the last name on
                        // the stack.
                        if (stack.isEmpty()) {
                            String title = activityRef.getString(R.string.drive_space);
                            NullChecks.checkNotNullExpressionValue("getString(...)", title);
                            activityRef.updateSubtitle(title);
                        } else {
                            Object last = CollectionsKt.last(stack);
                            String str = (String) last;
                            activityRef.updateSubtitle(str);
                        }
                    }
                    activityRef.updateMenuVisibility(false);
                }
                FragmentManager fragmentManager = activityRef.getSupportFragmentManager();
                fragmentManager.getClass();
                // popBackStack is asynchronous, so the fields above are set before the fragment
                // transaction actually runs.
                fragmentManager.popBackStack();
                break;
            }
        }
        return unit;
    }
}
