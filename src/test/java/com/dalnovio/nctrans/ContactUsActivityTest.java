/*
 * Follows the main menu's contact card into ContactUsActivity and clicks its first four buttons in
 * layout order, recording the view intent each starts. One browser activity that accepts https
 * view intents is registered, and activity checking is turned on. A link no installed activity can
 * handle therefore throws at start instead of being recorded.
 */
package com.dalnovio.nctrans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import util.AppPermissions;

@RunWith(RobolectricTestRunner.class)
public class ContactUsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The main menu's contact card opens the screen; each button opens its link, the app's own when one is installed, else the web page. */
    @Test
    public void contactButtonsOpenTheirLinksAndTheEmptyOneFails() throws Exception {
        shadowOf(app).grantPermissions(AppPermissions.requiredPermissions().toArray(new String[0]));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_dnc_model).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ContactUsActivity.class.getName(), next.getComponent().getClassName());

        // Only a web browser is installed, so the Facebook and Shopee apps' links fail over to the web.
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        pm.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        pm.addIntentFilterForActivity(browser, web);
        // With checking on, starting an intent that no registered activity resolves fails instead
        // of being queued for getNextStartedActivity.
        shadowOf(app).checkActivities(true);

        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class, next).setup().get();
        // The buttons are taken by position as children of the content view's root, so the test
        // relies on the layout keeping them first and in this order.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) contact.findViewById(android.R.id.content)).getChildAt(0);
        // Filled in click order for the first three buttons; the fourth is clicked separately
        // because its click throws.
        String[] opened = new String[3];
        for (int i = 0; i < 3; i++) {
            buttons.getChildAt(i).performClick();
            Intent link = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            opened[i] = link.getDataString();
        }
        assertEquals("https://www.company.example/", opened[0]);
        assertEquals("https://www.facebook.com/examplepage", opened[1]);
        assertEquals("https://shopee.tw/shop/100000000/", opened[2]);
        // YouTube's link is empty in both forms: nothing can open it.
        Throwable failure = assertThrows(IllegalStateException.class, () -> buttons.getChildAt(3).performClick());
        while (failure.getCause() != null) failure = failure.getCause();
        // The ActivityNotFoundException arrives wrapped in IllegalStateException, so the loop
        // above unwraps to the innermost cause before its class is checked.
        assertEquals(ActivityNotFoundException.class, failure.getClass());
    }
}
