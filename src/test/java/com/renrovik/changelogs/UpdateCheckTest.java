/*
 * Runs the store update check on a simulated device and checks what it leaves behind: rows, stored
 * remote data, progress notifications, toasts and session requests. launch() registers this test
 * on the scanning service's event bus. Its subscribers record the number of notifications during
 * each unfinished progress event, and each session request. Several tests swap the market for
 * servers that serve a chosen catalogue, spend a call budget, stop, or answer 403.
 * assertCheckEnded needs one notification shown while the check ran and none afterwards.
 */
package com.renrovik.changelogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import com.renrovik.changelogs.business.RealmDatabase;
import com.renrovik.changelogs.device.Device;
import com.renrovik.changelogs.event.MarketSessionRequiredEvent;
import com.renrovik.changelogs.event.ProgressUpdateEvent;
import com.renrovik.changelogs.model.AppInfo;
import com.renrovik.changelogs.service.ScanningService;
import com.renrovik.changelogs.ui.comparator.Sorting;
import com.renrovik.marketapi.MarketSession;
import com.renrovik.marketapi.model.Market;
import com.renrovik.marketapi.stub.MarketServer;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private Device device;
    private Activity home;
    /**
     * One entry per progress event whose progress is below its max, holding the number of
     * notifications shown at that moment.
     */
    private final List<Integer> notificationsWhileRunning = new CopyOnWriteArrayList<>();
    private final List<Object> sessionRequests = new CopyOnWriteArrayList<>();

    @After
    public void tearDown() {
        device.shutdown();
    }

    // Runs after the service's own subscriber, so it sees the notification as that left it.
    @Subscribe(priority = -1)
    public void onProgress(ProgressUpdateEvent event) {
        if (event.getProgress() < event.getMax()) notificationsWhileRunning.add(shadowOf(notifications()).size());
    }

    @Subscribe
    public void onSessionRequired(MarketSessionRequiredEvent event) {
        sessionRequests.add(event);
    }

    private NotificationManager notifications() {
        return (NotificationManager) device.app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void launch(Device phone) {
        device = phone;
        home = device.launch();
        ((ScanningService) device.service()).getBus().register(this);
    }

    /** Taps refresh on the home screen and waits for the scan and the check. */
    private void refresh() {
        shadowOf(home).clickMenuItem(R.id.action_refresh);
        device.waitForIdle();
    }

    private AppInfo stored(String packageName) {
        // Reads straight from Realm, so the test sees stored values that no row displays; a
        // missing package fails with an AssertionError.
        for (AppInfo info : new RealmDatabase(device.app).getAllSync(Sorting.Default)) {
            if (info.getPackageName().equals(packageName)) return info;
        }
        throw new AssertionError(packageName + " not stored");
    }

    private String row(String title) {
        // Matches on the title followed by " |", so a title that is only a prefix of another title
        // does not match.
        for (String row : Device.homeRows(home)) if (row.startsWith(title + " |")) return row;
        throw new AssertionError(title + " not listed");
    }

    private void assertCheckEnded() {
        // One notification must have been shown while the check was running, and none may remain
        // once it has ended.
        assertTrue(notificationsWhileRunning.toString(), notificationsWhileRunning.contains(1));
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void refreshFromHomeScreenBringsNewStoreVersionWithProgressNotification() throws Exception {
        launch(Device.standard());
        Path file = Files.createTempFile("catalogue", ".textproto");
        // The catalogue gives Weather version 2.1 (code 11), newer than the installed 2.0 (10),
        // and gives Notes version 1.4.
        Files.write(file, Market.AppsResponse.newBuilder().addApp(Market.App.newBuilder().setPackageName("com.example.weather")
                .setTitle("Weather").setCreator("Sky Co\"").setVersion("2.1").setVersionCode(11).setRating("4.1")
                .setRecentChanges("Radar maps."))
                // Each creator loses its one stray quote, at either end.
                .addApp(Market.App.newBuilder().setPackageName("com.example.notes").setTitle("Notes").setCreator("\"Example Apps")
                .setVersion("1.4").setVersionCode(5)).build().toString().getBytes(StandardCharsets.UTF_8));
        device.market.stop();
        device.market = MarketServer.start(file, 100);
        System.setProperty(MarketSession.URL_PROPERTY, device.market.getUrl());

        refresh();

        // The stray quote is removed from "Sky Co\"", and the newer version code brings the update
        // marker.
        assertTrue(row("Weather"), row("Weather").matches("Weather \\| Sky Co \\| 2\\.1 \\| .* \\| Radar maps\\. \\[update]"));
        assertEquals("4.1", stored("com.example.weather").getRemoteAppInfo().getRating());
        assertTrue(row("Notes"), row("Notes").startsWith("Notes | Example Apps | 1.4 |"));
        // The app the market does not list keeps its local values.
        assertTrue(row("Chess"), row("Chess").matches("Chess \\| 0\\.9 \\| [^|]*"));
        // An app the market does not list gets no remote version name.
        assertEquals(null, stored("com.example.chess").getRemoteAppInfo().getVersionName());
        assertCheckEnded();
    }

    @Test
    public void rateLimitAndLostConnectionEndTheCheckWithAToast() throws Exception {
        // A budget of one call: the check at launch uses it.
        launch(new Device().installExamplePackages().addGoogleAccount().grantAccountsPermission().startMarket(1));

        refresh();
        assertEquals(home.getString(R.string.error_rate_limit), ShadowToast.getTextOfLatestToast());
        assertCheckEnded();

        // With the market stopped, the next refresh cannot connect and shows the no-connection
        // toast.
        device.market.stop();
        notificationsWhileRunning.clear();
        refresh();
        assertEquals(home.getString(R.string.error_no_connection), ShadowToast.getTextOfLatestToast());
        assertCheckEnded();
        // Exactly two toasts were shown, one per failed refresh; the launch check itself showed
        // none.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void forbiddenStopsTheCheckAfterTheFirstCallOfTen() throws Exception {
        HttpServer forbidding = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        List<Integer> requestsPerCall = new CopyOnWriteArrayList<>();
        forbidding.createContext("/", exchange -> {
            // Each call's number of request groups is recorded; the 403 reply has no body, which
            // is what the -1 length means.
            requestsPerCall.add(Market.Request.parseFrom(exchange.getRequestBody()).getRequestGroupCount());
            exchange.sendResponseHeaders(403, -1);
            exchange.close();
        });
        forbidding.start();
        System.setProperty(MarketSession.URL_PROPERTY, "http://127.0.0.1:" + forbidding.getAddress().getPort() + "/");
        Device phone = new Device().installExamplePackages().addGoogleAccount().grantAccountsPermission();
        // With this app, 13 apps: a call of ten, then one of three.
        for (int i = 0; i < 9; i++) phone.installPackage("com.example.extra" + i, "Extra " + i, 1, "1.0", 1000, System.currentTimeMillis());
        try {
            launch(phone);
        } finally {
            forbidding.stop(0);
        }

        // Only one call of ten groups was made, so the 403 stopped the check before the call for
        // the remaining three.
        assertEquals(List.of(10), requestsPerCall);
        assertEquals(0, ShadowToast.shownToastCount());
        // Notes shows no creator, only its local version, because no store answer was stored.
        assertTrue(row("Notes"), row("Notes").startsWith("Notes | 1.2 |"));
        assertEquals(0, shadowOf(notifications()).size());

        // The halt lasts for that check only: the next one asks in two calls and pairs the answers.
        device.startMarket(100);
        refresh();
        // The two calls' answers are matched to the right packages: Notes gets its creator and the
        // update marker, and Weather gets its creator with no marker.
        assertTrue(row("Notes"), row("Notes").startsWith("Notes | Example Apps | 1.4 |") && row("Notes").endsWith("[update]"));
        assertTrue(row("Weather"), row("Weather").startsWith("Weather | Example Weather Co | 2.0 |") && !row("Weather").endsWith("[update]"));
    }

    @Test
    public void checkWithoutSessionAsksForOne() throws Exception {
        // No Google account, so no session is made at launch.
        launch(new Device().installExamplePackages().grantAccountsPermission().startMarket(100));

        refresh();

        // The refresh check, having no session, posts exactly one MarketSessionRequiredEvent and
        // still ends its notification.
        assertEquals(1, sessionRequests.size());
        assertCheckEnded();
    }
}
