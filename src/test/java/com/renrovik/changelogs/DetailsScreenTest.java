/*
 * Drives the app-details screen through the home list, its update button and its toolbar menu, and
 * reads back what the screen shows. openDetails scrolls the home RecyclerView to a title, taps
 * that row and returns the newest activity. values() reads the fixed VALUES views in order, with
 * "" for each hidden one. The menu test registers intent handlers in Robolectric's package manager
 * and then rebuilds the menu, so that item visibility follows what can be resolved.
 */
package com.renrovik.changelogs;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.renrovik.changelogs.device.Device;
import com.renrovik.changelogs.ui.DetailsActivity;
import com.renrovik.marketapi.MarketSession;
import com.renrovik.marketapi.stub.MarketServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DetailsScreenTest {
    /**
     * Order matters: the expected lists in the tests follow this order, and the last entry is the
     * update button.
     */
    private static final int[] VALUES = {R.id.app_detail_title, R.id.app_detail_creator, R.id.app_detail_package_name,
            R.id.app_detail_version_local, R.id.app_detail_version_store, R.id.app_detail_size, R.id.app_detail_changelog_title,
            R.id.app_detail_changelog, R.id.app_detail_rating_value, R.id.app_detail_ratings_count, R.id.app_detail_update_available};
    private Device device;
    private Activity home;

    @After
    public void tearDown() {
        device.shutdown();
    }

    /** Taps the home row of the app with that title and gives the screen it opens. */
    private Activity openDetails(String title) {
        RecyclerView list = home.findViewById(R.id.list);
        int position = 0;
        // Rows off screen have no view holder, so the loop scrolls one position at a time and
        // idles the main looper so that the next holder is laid out before it is read.
        while (!((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title)).getText().toString().equals(title)) {
            list.scrollToPosition(++position);
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.background).performClick();
        device.waitForIdle();
        // The screen the tap opened is the last activity the device recorded.
        return device.activities.get(device.activities.size() - 1);
    }

    /** The texts of the screen's values that are shown, in the order of VALUES; "" for a hidden one. */
    private static List<String> values(Activity details) {
        List<String> values = new ArrayList<>();
        for (int id : VALUES) {
            TextView view = details.findViewById(id);
            values.add(view.getVisibility() == View.VISIBLE ? view.getText().toString() : "");
        }
        return values;
    }

    @Test
    public void tappingARowShowsThatAppsDetailsAndItsUpdateButtonOpensTheStorePage() throws Exception {
        // The store gives this creator's name in quotes.
        Path catalogue = Files.createTempFile("catalogue", ".textproto");
        // In the textproto the creator becomes an escaped quoted string, so the store returns the
        // name wrapped in quotes; the expected "Example Apps" below shows that the quotes are
        // removed.
        Files.writeString(catalogue, Files.readString(MarketServer.DEFAULT_CATALOGUE).replace("creator: \"Example Apps\"", "creator: \"\\\"Example Apps\\\"\""));
        device = new Device().installExamplePackages().addGoogleAccount().grantAccountsPermission();
        device.market = MarketServer.start(catalogue, 100);
        // The property is set before launch so that the market session created then talks to this
        // server.
        System.setProperty(MarketSession.URL_PROPERTY, device.market.getUrl());
        home = device.launch();

        Activity details = openDetails("Notes");

        assertTrue(details instanceof DetailsActivity);
        // The local version "1.2 (3)" is older than the store's "1.4 (5)", so the update button is
        // visible and shows "Update".
        assertEquals(asList("Notes", "Example Apps", "com.example.notes", "1.2 (3)", "1.4 (5)", "2.46 MB", "What's new in 1.4",
                "Checklists can be reordered. Faster search.", "Rating 4.50 / 5 from 1,280 ratings", "1,280", "Update"), values(details));
        details.findViewById(R.id.app_detail_update_available).performClick();
        device.waitForIdle();
        Intent store = device.startedActivities.get(device.startedActivities.size() - 1);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.notes", store.getDataString());
    }

    @Test
    public void updateButtonOnlyForANewerStoreVersionAndAnAppWithoutStoreDataShowsUnknownTexts() throws Exception {
        device = Device.standard();
        home = device.launch();

        // The store version equals the local "2.0 (10)", so the update button is hidden, which
        // gives the trailing "".
        assertEquals(asList("Weather", "Example Weather Co", "com.example.weather", "2.0 (10)", "2.0 (10)", "5.24 MB", "What's new in 2.0",
                "Hourly forecast for the next two days.", "Rating 3.90 / 5 from 342 ratings", "342", ""), values(openDetails("Weather")));
        // With no store data, the creator, rating and count are hidden, the store version reads "
        // - ", and the changelog title and text fall back to fixed "unknown" texts.
        assertEquals(asList("Chess", "", "com.example.chess", "0.9 (1)", " - ", "880 kB", "Recent changes unknown",
                "The store has no information about this app yet.", "", "", ""), values(openDetails("Chess")));
    }

    private static Menu menu(Activity details) {
        return ((Toolbar) details.findViewById(R.id.toolbar)).getMenu();
    }

    private static String visibleItems(Activity details) {
        String items = "";
        // Collects the titles of the visible items in menu order, each followed by ";", so an
        // empty string means no item is visible.
        for (int i = 0; i < menu(details).size(); i++) if (menu(details).getItem(i).isVisible()) items += menu(details).getItem(i).getTitle() + ";";
        return items;
    }

    /**
     * Registers an activity named "<package>.Main" with this filter, so intents matching the
     * filter resolve to it.
     */
    private void addActivity(String packageName, IntentFilter filter) {
        ComponentName activity = new ComponentName(packageName, packageName + ".Main");
        shadowOf(device.app.getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(device.app.getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    @Test
    public void menuShowsOnlyItemsWhoseIntentIsHandledAndEachStartsItsIntent() throws Exception {
        device = Device.standard();
        home = device.launch();
        Activity details = openDetails("Notes");
        // No installed activity handles the menu's intents yet, so every item is hidden.
        assertEquals("", visibleItems(details));

        IntentFilter store = new IntentFilter(Intent.ACTION_VIEW);
        store.addDataScheme("market");
        addActivity("com.example.store", store);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        addActivity("com.example.notes", launcher);
        IntentFilter uninstaller = new IntentFilter(Intent.ACTION_UNINSTALL_PACKAGE);
        uninstaller.addDataScheme("package");
        addActivity("com.example.installer", uninstaller);
        // Rebuilding the menu and idling the main looper makes each item's visibility be worked
        // out again against the new handlers.
        details.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Open in store;Launch;Uninstall;", visibleItems(details));

        int started = device.startedActivities.size();
        // The first three menu items are the three now visible, so they are invoked in the order
        // store, launch, uninstall.
        for (int i = 0; i < 3; i++) ((MenuItemImpl) menu(details).getItem(i)).invoke();
        device.waitForIdle();
        List<Intent> intents = device.startedActivities.subList(started, device.startedActivities.size());
        assertEquals(3, intents.size());
        assertEquals("market://details?id=com.example.notes", intents.get(0).getDataString());
        // The launch intent points at the component that was registered for com.example.notes.
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.Main"), intents.get(1).getComponent());
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, intents.get(2).getAction());
        assertEquals("package:com.example.notes", intents.get(2).getDataString());
    }

    @Test
    public void blankPackageNameShowsTheEmptyScreen() throws Exception {
        device = Device.standard();
        device.app.startActivity(new Intent(device.app, DetailsActivity.class)
                .putExtra(DetailsActivity.EXTRA_PACKAGE_NAME, "").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        device.waitForIdle();

        // No home screen was launched, so the details screen is the first recorded activity.
        Activity details = device.activities.get(0);
        assertFalse(details.isFinishing());
        // Only the first ten values are checked; the update button at index 10 is left out.
        assertEquals(Collections.nCopies(10, ""), values(details).subList(0, 10));
    }
}
