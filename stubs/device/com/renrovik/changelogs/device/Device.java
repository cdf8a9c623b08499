// Device stand-in: does the phone's part around the app under Robolectric. It installs Google Play
// services' package and the example packages of stubs/data/example-packages.tsv, adds a Google
// account with a token, grants the accounts permission as a user would, runs the market server
// stand-in on 127.0.0.1 and points MarketSession at it, launches the app through its manifest and
// hands every service and activity the app starts to Robolectric, as Android would.
package com.renrovik.changelogs.device;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrovik.changelogs.R;
import com.renrovik.changelogs.service.ScanningService;
import com.renrovik.marketapi.MarketSession;
import com.renrovik.marketapi.stub.MarketServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

public final class Device {
    public static final String ACCOUNT_NAME = "user@example.com";
    public static final String AUTH_TOKEN = "device-token-1";
    public static final String PLAY_SERVICES_PACKAGE = "com.google.android.gms";
    public static final String PACKAGES_FILE = "stubs/data/example-packages.tsv";

    public final Application app = RuntimeEnvironment.getApplication();
    public final List<Intent> startedActivities = new ArrayList<>();
    public final List<Activity> activities = new ArrayList<>();
    public MarketServer market;
    private ServiceController<ScanningService> service;
    private int startId;

    /** Each run is a new process on a phone: Dexter's instance kept from an earlier run's application is dropped. */
    public Device() {
        org.robolectric.util.ReflectionHelpers.setStaticField(com.karumi.dexter.Dexter.class, "instance", null);
        com.karumi.dexter.Dexter.initialize(app);
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), app.getDrawable(app.getApplicationInfo().icon));
        // Every phone has Google Play services; a run without them removes the package.
        try {
            installPackage(PLAY_SERVICES_PACKAGE, "Google Play services", 1, "1.0", 1000000, System.currentTimeMillis() - 365 * 24 * 3600 * 1000L);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Installs the example packages, each with an apk file of its size. */
    public Device installExamplePackages() throws IOException {
        for (String line : Files.readAllLines(Paths.get(PACKAGES_FILE), StandardCharsets.UTF_8)) {
            if (line.startsWith("#") || line.trim().isEmpty()) continue;
            String[] f = line.split("\t");
            installPackage(f[0], f[1], Integer.parseInt(f[2]), f[3], Long.parseLong(f[4]),
                    System.currentTimeMillis() - Long.parseLong(f[5]) * 24 * 3600 * 1000L);
        }
        return this;
    }

    public void installPackage(String packageName, String label, int versionCode, String versionName,
                               long size, long lastUpdateTime) throws IOException {
        File apk = new File(app.getCacheDir(), packageName + ".apk");
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            // The package's file is only a file of the given length with no archive content, kept
            // in the app's cache directory, whereas Android installs real archives outside an
            // app's own storage.
            file.setLength(size);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.versionName = versionName;
        info.lastUpdateTime = lastUpdateTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = apk.getPath();
        // Unlike installing on Android, this sends no ACTION_PACKAGE_ADDED broadcast; tests that
        // need one call sendPackageBroadcast.
        shadowOf(app.getPackageManager()).installPackage(info);
        // Each app has its icon: a square of a colour of its own.
        shadowOf(app.getPackageManager()).setApplicationIcon(packageName,
                new android.graphics.drawable.ColorDrawable(android.graphics.Color.HSVToColor(new float[] {Math.abs(packageName.hashCode() % 360), .7f, .8f})));
    }

    /** Adds a Google account whose token the AccountManager hands out, and allows the app to see it. */
    public Device addGoogleAccount() {
        Account account = new Account(ACCOUNT_NAME, "com.google");
        shadowOf(AccountManager.get(app)).addAccount(account);
        AccountManager.get(app).setAuthToken(account, "android", AUTH_TOKEN);
        // The user also granted the app-state scope that OAuthTest asks for.
        AccountManager.get(app).setAuthToken(account, "oauth2: https://www.googleapis.com/auth/appstate", AUTH_TOKEN);
        return this;
    }

    public Device grantAccountsPermission() {
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        return this;
    }

    /** Starts the market server stand-in and points MarketSession at it through its setting. */
    public Device startMarket(int requestBudget) throws IOException {
        market = MarketServer.start(MarketServer.DEFAULT_CATALOGUE, requestBudget);
        System.setProperty(MarketSession.URL_PROPERTY, market.getUrl());
        return this;
    }

    /** The phone as the start uses it: packages, account, permission and market. */
    public static Device standard() throws IOException {
        return new Device().installExamplePackages().addGoogleAccount().grantAccountsPermission().startMarket(100);
    }

    /** Launches the manifest's launcher activity and waits for the work it starts. */
    public Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
        main.setComponent(new ComponentName(app.getPackageName(), launcher.activityInfo.name));
        Activity activity = startActivity(main);
        waitForIdle();
        return activity;
    }

    @SuppressWarnings("unchecked")
    private Activity startActivity(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            activities.add(controller.get());
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void startService(Intent intent) {
        // One instance receives every start and is destroyed only by shutdown, even after it stops
        // itself, whereas Android destroys a stopped service and creates a new one for a later
        // start.
        if (service == null) service = Robolectric.buildService(ScanningService.class, intent).create();
        service.withIntent(intent).startCommand(0, ++startId);
    }

    /**
     * Runs the main looper, hands started services and the app's own activities to Robolectric
     * (intents for other apps are only recorded), and returns once nothing has happened for a while.
     */
    public void waitForIdle() {
        waitUntil(null);
    }

    /** Does what waitForIdle does until the condition holds (true) or 30 seconds have passed (false). */
    public boolean waitUntil(java.util.function.BooleanSupplier condition) {
        ShadowApplication shadowApp = shadowOf(app);
        long deadline = System.currentTimeMillis() + 30000;
        int quiet = 0;
        while ((condition != null || quiet < 6) && System.currentTimeMillis() < deadline) {
            if (condition != null && condition.getAsBoolean()) return true;
            boolean busy = false;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Intent intent;
            while ((intent = shadowApp.getNextStartedService()) != null) {
                startService(intent);
                busy = true;
            }
            // Robolectric hands out the most recent first: they are taken in the order they were started.
            List<Intent> started = new ArrayList<>();
            while ((intent = shadowApp.getNextStartedActivity()) != null) started.add(0, intent);
            for (Intent next : started) {
                intent = next;
                startedActivities.add(intent);
                ComponentName component = intent.resolveActivity(app.getPackageManager());
                if (component != null && component.getPackageName().equals(app.getPackageName())) {
                    intent.setComponent(component);
                    startActivity(intent);
                }
                busy = true;
            }
            for (Looper looper : org.robolectric.shadows.ShadowLooper.getAllLoopers()) {
                if (looper != Looper.getMainLooper() && !shadowOf(looper).isIdle()) busy = true;
            }
            if (service != null && service.get().getTaskQueue().isAnyTaskInFlight()) busy = true;
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /**
     * Sends a package broadcast (Intent.ACTION_PACKAGE_ADDED...) to the app's manifest receivers whose
     * filter matches it, as Android does; Robolectric registers them without their data scheme.
     */
    public void sendPackageBroadcast(String action, String packageName) throws ReflectiveOperationException {
        Intent intent = new Intent(action, android.net.Uri.parse("package:" + packageName));
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            ((android.content.BroadcastReceiver) Class.forName(receiver.activityInfo.name).getConstructor().newInstance()).onReceive(app, intent);
        }
    }

    public Service service() {
        return service == null ? null : service.get();
    }

    /** The home screen's rows as a user reads them, scrolling down: the texts shown in each row, and the update badge. */
    public static List<String> homeRows(Activity home) {
        RecyclerView list = home.findViewById(R.id.list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            StringBuilder text = new StringBuilder();
            collectTexts(row, text);
            if (row.findViewById(R.id.updateBadge).getVisibility() == View.VISIBLE) text.append(" [update]");
            rows.add(text.toString().trim());
        }
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        return rows;
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(out.length() > 0 ? " | " : "").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public void shutdown() {
        if (market != null) market.stop();
        if (service != null) service.destroy();
    }
}
