/*
 * Opens About and Send feedback from the home menu on a standard Device. It checks the About
 * screen's version line, the mail intent that feedback sends when a mailto handler exists, and the
 * toast shown when none does.
 */
package com.renrovik.changelogs.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import com.renrovik.changelogs.R;
import com.renrovik.changelogs.device.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** About and Send feedback from the home menu. */
@RunWith(RobolectricTestRunner.class)
public class AboutFeedbackTest {
    private Device device;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        device = Device.standard();
    }

    @After
    public void tearDown() {
        device.shutdown();
    }

    private void chooseFromHomeMenu(int item) {
        home = device.launch();
        // Launch records its own intents too; clearing them leaves only what the menu click
        // starts.
        device.startedActivities.clear();
        shadowOf(home).clickMenuItem(item);
        device.waitForIdle();
    }

    @Test
    public void aboutShowsVersionLine() {
        chooseFromHomeMenu(R.id.action_about);

        // The last activity Device started is the one the menu opened.
        Activity about = device.activities.get(device.activities.size() - 1);
        assertTrue(about instanceof AboutActivity);
        // The exact text ties this to the build's version name and code.
        assertEquals("Version 1.1.2-release (build 16)", ((TextView) about.findViewById(R.id.version)).getText().toString());
    }

    @Test
    public void sendFeedbackStartsMailToRecipientWithSubject() throws Exception {
        // A composer in another package is registered for ACTION_SENDTO with mailto data so the
        // app finds a handler; Device only records intents for other packages and never starts
        // this one.
        ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.Compose");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto");
        shadowOf(device.app.getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(device.app.getPackageManager()).addIntentFilterForActivity(mail, filter);
        chooseFromHomeMenu(R.id.action_send_feedback);

        // The list itself is the failure message, showing every intent when the count is not
        // exactly one.
        assertEquals(device.startedActivities.toString(), 1, device.startedActivities.size());
        Intent sent = device.startedActivities.get(0);
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("mailto", sent.getData().getScheme());
        assertArrayEquals(new String[] {"changelogs-feedback@example.com"}, sent.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Changelogs feedback", sent.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void sendFeedbackWithoutMailAppShowsToast() {
        chooseFromHomeMenu(R.id.action_send_feedback);

        // With no mailto handler installed, the app starts nothing and falls back to the toast.
        assertTrue(device.startedActivities.isEmpty());
        assertEquals("No mail app is installed to send feedback with.", ShadowToast.getTextOfLatestToast());
    }
}
