/*
 * Drives the home screen of a simulated device: row icons, removal on refresh, sort menu choices
 * and their persistence, swipe-to-refresh and its cancel item, and package-added broadcasts under
 * the scanning preference. The tests also cover the service's unknown and load-cached actions.
 * Rows are read through Device.homeRows, and titles() keeps each row's part before the first " |
 * ". One test puts an HttpServer "gate" in front of the market to hold calls. tearDown stops that
 * gate, when one was made, before shutting the device down.
 */
package com.renrovik.changelogs;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renrovik.changelogs.business.RealmDatabase;
import com.renrovik.changelogs.device.Device;
import com.renrovik.changelogs.model.AppInfo;
import com.renrovik.changelogs.model.LocalAppInfo;
import com.renrovik.changelogs.model.RemoteAppInfo;
import com.renrovik.changelogs.service.ScanningService;
import com.renrovik.changelogs.ui.HomeActivity;
import com.renrovik.changelogs.ui.fragment.HomeFragment;
import com.renrovik.marketapi.MarketSession;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private Device device;
    private Activity home;
    private HttpServer gate;

    @After
    public void tearDown() {
        if (gate != null) gate.stop(0);
        device.shutdown();
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        // The title is the text before the first " | " separator.
        for (String row : Device.homeRows(home)) titles.add(row.split(" \\| ")[0]);
        return titles;
    }

    private Menu menu() {
        return ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();
    }

    /** Taps a menu item as the toolbar does. */
    private void tap(MenuItem item) {
        ((MenuItemImpl) item).invoke();
        device.waitForIdle();
    }

    private MenuItem sortItem(String title) {
        Menu sort = menu().findItem(R.id.action_sort).getSubMenu();
        // An AssertionError carrying the missing title fails the test when no sort item has that
        // title.
        for (int i = 0; i < sort.size(); i++) if (sort.getItem(i).getTitle().toString().equals(title)) return sort.getItem(i);
        throw new AssertionError(title);
    }

    private String checkedSortItem() {
        Menu sort = menu().findItem(R.id.action_sort).getSubMenu();
        String checked = "";
        // Every checked title is appended, so two checked items would show up joined together, not
        // as a single title.
        for (int i = 0; i < sort.size(); i++) if (sort.getItem(i).isChecked()) checked += sort.getItem(i).getTitle();
        return checked;
    }

    /** Whether each row on screen shows its app's icon, which is drawn at twice the row's icon size, in place of the placeholder. */
    private boolean iconsLoaded() {
        RecyclerView list = home.findViewById(R.id.list);
        // Loaded icons are bitmaps twice the appIcon dimension wide; the placeholder has a
        // different width.
        int size = 2 * home.getResources().getDimensionPixelSize(R.dimen.appIcon);
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView icon = list.getChildAt(i).findViewById(R.id.icon);
            if (((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() != size) return false;
        }
        // An empty list counts as not loaded, so the wait does not pass before any row is laid
        // out.
        return list.getChildCount() > 0;
    }

    @Test
    public void rowsShowTheAppIconsAndARemovedPackageLeavesTheListOnTheNextRefresh() throws Exception {
        device = Device.standard();
        // More apps than the main thread's queue of 16 items holds at once.
        for (int i = 0; i < 20; i++) device.installPackage("com.example.extra" + i, "Extra " + i, 1, "1", 1000, 1000L * i);
        home = device.launch();
        assertTrue(device.waitUntil(this::iconsLoaded));
        List<String> before = titles();
        // The twenty extra apps plus the standard five give 25 rows.
        assertEquals(before.toString(), 25, before.size());
        assertTrue(before.remove("Chess"));

        // The package is removed without a broadcast, so only the refresh can drop it, and every
        // other row must keep its place.
        shadowOf(device.app.getPackageManager()).removePackage("com.example.chess");
        tap(menu().findItem(R.id.action_refresh));

        assertEquals(before, titles());
    }

    @Test
    public void sortItemsReorderTheRowsMoveTheCheckMarkAndAreKeptAfterARestart() throws Exception {
        device = Device.standard();
        // Notes, the one app with an update, is the least recently updated of the examples.
        device.installPackage("com.example.notes", "Notes", 3, "1.2", 1000, System.currentTimeMillis() - 400 * 24 * 3600 * 1000L);
        home = device.launch();
        // "Recently updated" is the default and puts Notes, now the oldest of the examples, near
        // the end.
        assertEquals(asList("Weather", "Chess", "Google Play services", "Notes", "Changelogs"), titles());
        assertEquals("Recently updated", checkedSortItem());

        tap(sortItem("Title"));
        assertEquals(asList("Changelogs", "Chess", "Google Play services", "Notes", "Weather"), titles());
        assertEquals("Title", checkedSortItem());

        tap(sortItem("Has update"));
        // "Has update" puts Notes, the one app with an update, first; the rest keep their
        // recently-updated order.
        assertEquals(asList("Notes", "Weather", "Chess", "Google Play services", "Changelogs"), titles());
        assertEquals("Has update", checkedSortItem());

        tap(sortItem("Title"));
        home.finish();
        home = device.launch();
        // After the activity finishes and is launched again, the Title choice and its check mark
        // are read back from storage.
        assertEquals(asList("Changelogs", "Chess", "Google Play services", "Notes", "Weather"), titles());
        assertEquals("Title", checkedSortItem());

        // A rotated screen is rebuilt: the list that the old one watched is watched by the new one alone.
        HomeFragment probe = new HomeFragment();
        // The injected probe shares observableData with the screens, so its observer count
        // measures theirs.
        BaseApplication.getAppComponent().inject(probe);
        int watchers = probe.observableData.countObservers();
        Robolectric.buildActivity(HomeActivity.class).setup().recreate();
        // setup() adds one observer; if recreate() left the destroyed fragment still watching, the
        // count would be two higher.
        assertEquals(watchers + 1, probe.observableData.countObservers());
    }

    /** Puts a market in front of the device's one that holds the first call until released, and counts the calls. */
    private AtomicInteger holdMarketCalls(CountDownLatch release) throws IOException {
        // The current market URL is captured before the property is overwritten, so the gate
        // forwards to the real market.
        String market = System.getProperty(MarketSession.URL_PROPERTY);
        AtomicInteger calls = new AtomicInteger();
        // Port 0 picks a free loopback port; the gate is kept in a field so tearDown can stop it.
        gate = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        gate.createContext("/", exchange -> {
            calls.incrementAndGet();
            try {
                // Every call waits here until release, at most 4 seconds; once the latch is
                // counted down, later calls pass straight through.
                release.await(4, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(market).openConnection();
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                // The request body is copied to the real market, then its status code and body are
                // sent back unchanged.
                exchange.getRequestBody().transferTo(out);
            }
            byte[] body = connection.getInputStream().readAllBytes();
            exchange.sendResponseHeaders(connection.getResponseCode(), body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        gate.start();
        // Sessions made after this point send their calls through the gate.
        System.setProperty(MarketSession.URL_PROPERTY, "http://127.0.0.1:" + gate.getAddress().getPort() + "/");
        return calls;
    }

    /**
     * Pulls the list down as a finger does. Robolectric runs the spinner's animation but not the
     * view's end callback that starts the refresh on a phone, so that callback is made here.
     */
    private void swipeDown() {
        ViewGroup layout = home.findViewById(R.id.swipe_refresh_layout);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        // The finger moves from y 100 to 800 in steps of 50, with rising timestamps, far enough to
        // trigger the pull.
        for (int y = 100; y <= 800; y += 50) layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_UP, 100, 800, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // mCircleView is the layout's spinner view, found by field name.
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(layout, "mCircleView"), "onAnimationEnd");
    }

    @Test
    public void swipeRefreshTurnsTheItemIntoCancelWhichStopsTheRunningCheckAndTurnsBack() throws Exception {
        device = Device.standard();
        // More apps than one market call asks about, so the check makes two calls.
        for (int i = 0; i < 8; i++) device.installPackage("com.example.extra" + i, "Extra " + i, 1, "1", 1000, System.currentTimeMillis());
        home = device.launch();
        CountDownLatch release = new CountDownLatch(1);
        AtomicInteger calls = holdMarketCalls(release);
        MenuItem refresh = menu().findItem(R.id.action_refresh);
        assertEquals("Refresh", refresh.getTitle());

        swipeDown();
        // The wait ends once the first call is held at the gate and the menu item has become the
        // cancel item.
        assertTrue(device.waitUntil(() -> calls.get() == 1 && "Cancel refresh".contentEquals(refresh.getTitle())));
        ((MenuItemImpl) refresh).invoke();
        // Once the stop has been handed to the service and handled, the held call goes on.
        device.waitUntil(() -> shadowOf(device.app).peekNextStartedService() == null && backgroundLoopersIdle());
        // The held call is released only after the cancel has been handled, so a second call would
        // show that the check went on.
        release.countDown();
        device.waitForIdle();

        // The 13 apps would need two calls; a count of one shows that the cancel stopped the check
        // after its first call.
        assertEquals(1, calls.get());
        assertEquals("Refresh", refresh.getTitle());
    }

    private static boolean backgroundLoopersIdle() {
        // Every looper other than the main one must have no pending work.
        for (Looper looper : ShadowLooper.getAllLoopers()) if (looper != Looper.getMainLooper() && !shadowOf(looper).isIdle()) return false;
        return true;
    }

    private void setScanning(int choice) {
        // commit() writes synchronously, so the next broadcast reads the new choice.
        PreferenceManager.getDefaultSharedPreferences(device.app).edit()
                .putString(device.app.getString(R.string.prefKey_scanning), device.app.getString(choice)).commit();
    }

    private void addPackageAndBroadcast(String name) throws Exception {
        // The package name is the lowercased title, for example "Atlas" gives com.example.atlas.
        device.installPackage("com.example." + name.toLowerCase(), name, 1, "1.0", 1000, System.currentTimeMillis());
        device.sendPackageBroadcast(Intent.ACTION_PACKAGE_ADDED, "com.example." + name.toLowerCase());
        device.waitForIdle();
    }

    @Test
    public void packageAddedBroadcastScansUnlessScanningIsNeverOrWifiOnlyWithoutWifi() throws Exception {
        device = Device.standard();
        home = device.launch();
        ConnectivityManager connectivity = device.app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));

        setScanning(R.string.prefKey_scanning_value_never);
        addPackageAndBroadcast("Atlas");
        setScanning(R.string.prefKey_scanning_value_wifi);
        addPackageAndBroadcast("Banjo");
        // On a mobile network, neither "never" nor "Wi-Fi only" lets the broadcast scan, so
        // neither new app is listed.
        assertFalse(titles().toString(), titles().contains("Atlas") || titles().contains("Banjo"));

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        addPackageAndBroadcast("Canoe");
        // The Wi-Fi scan lists every installed package, so the two apps skipped earlier appear
        // along with Canoe.
        assertTrue(titles().toString(), titles().containsAll(asList("Atlas", "Banjo", "Canoe")));
    }

    @Test
    public void unknownActionDoesNothingAndLoadCachedShowsWhatWasStored() throws Exception {
        device = Device.standard();
        home = device.launch();
        // Fresh is installed after launch without a broadcast, and Stored exists only in the
        // database.
        device.installPackage("com.example.fresh", "Fresh", 1, "1.0", 1000, System.currentTimeMillis());
        AppInfo stored = new AppInfo("com.example.stored", new LocalAppInfo("com.example.stored"), new RemoteAppInfo("com.example.stored"));
        stored.getLocalAppInfo().setTitle("Stored");
        // toBlocking().single() waits until the write has finished before the list is read.
        new RealmDatabase(device.app).putAppInfo(asList(stored)).toBlocking().single();
        List<String> before = titles();

        // An action the service does not know must leave the list as it was.
        device.app.startService(new Intent(device.app, ScanningService.class).setAction("ScanningServiceACTION_UNKNOWN"));
        device.waitForIdle();
        assertEquals(before, titles());

        device.app.startService(new Intent(device.app, ScanningService.class).setAction(ScanningService.Action.ACTION_LOAD_CACHED_DATA.getValue()));
        device.waitForIdle();
        // Loading cached data shows what the database holds, including Stored, and not what is
        // installed, so Fresh stays out.
        assertTrue(titles().toString(), titles().contains("Stored") && !titles().contains("Fresh"));
    }
}
