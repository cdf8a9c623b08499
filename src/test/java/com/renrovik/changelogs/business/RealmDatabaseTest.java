/*
 * Checks the Realm-backed Database the app uses: what a launched app stores, how putAppInfo merges
 * a new AppInfo into the stored one, the sort orders of getAll and getAllSync, removal, migration,
 * and that rows outlive their Realm. The helpers build an AppInfo from a local and a remote part
 * that share one title, then write with putAppInfo and read with findByPackageName. They block on
 * the returned observables, so each assertion sees finished work. Only the first test launches the
 * app through Device; the others work on the database directly.
 */
package com.renrovik.changelogs.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.renrovik.changelogs.BaseApplication;
import com.renrovik.changelogs.device.Device;
import com.renrovik.changelogs.model.AppInfo;
import com.renrovik.changelogs.model.LocalAppInfo;
import com.renrovik.changelogs.model.RemoteAppInfo;
import com.renrovik.changelogs.ui.comparator.Sorting;
import com.renrovik.changelogs.ui.fragment.AppDetailsFragment;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RealmDatabaseTest {
    /**
     * Set only by tests that launch the app, so tearDown must allow null; shutting it down stops
     * the market server and the scanning service it started.
     */
    private Device device;

    @After
    public void tearDown() {
        if (device != null) device.shutdown();
    }

    /** The Database the app's component hands out. */
    private static Database database() {
        // The fragment is only an injection target: the component fills its database field, so the
        // test gets the same binding the screens get without starting any UI.
        AppDetailsFragment fragment = new AppDetailsFragment();
        BaseApplication.getAppComponent().inject(fragment);
        return fragment.database;
    }

    /**
     * The title marks which part survived a put: app("p", "Old", 3, 5, 10, 100) gives a local part
     * with code 3, updated 10, and a remote part with code 5, creator "Old Inc", creator id
     * "Old-id", checked 100.
     */
    private static AppInfo app(String packageName, String title, int localCode, int remoteCode, long updated, long checked) {
        LocalAppInfo local = new LocalAppInfo(packageName);
        local.setTitle(title);
        local.setVersionCode(localCode);
        local.setLastUpdated(updated);
        RemoteAppInfo remote = new RemoteAppInfo(packageName);
        remote.setTitle(title);
        remote.setVersionCode(remoteCode);
        remote.setCreator(title + " Inc");
        remote.setCreatorId(title + "-id");
        remote.setLastCheckedForUpdate(checked);
        return new AppInfo(packageName, local, remote);
    }

    private static AppInfo put(Database db, AppInfo... apps) {
        // single() fails unless exactly one list is emitted; its first element is what putAppInfo
        // reports as stored for the first app, which may be the older row.
        return db.putAppInfo(Arrays.asList(apps)).toBlocking().single().get(0);
    }

    private static AppInfo find(Database db, String packageName) {
        // Gives null when nothing is emitted for the package, as after remove.
        return db.findByPackageName(packageName).toBlocking().singleOrDefault(null);
    }

    private static List<String> names(List<AppInfo> apps) {
        List<String> names = new ArrayList<>();
        for (AppInfo app : apps) names.add(app.getPackageName());
        return names;
    }

    @Test
    public void appStoresWhatItScannedAndChecked() throws Exception {
        device = Device.standard();
        device.launch();

        // The local values are those Device installs for com.example.notes and the remote ones
        // those its market server serves, so changing either data set changes these numbers.
        AppInfo notes = find(database(), "com.example.notes");
        assertEquals("1.2", notes.getLocalAppInfo().getVersionName());
        assertEquals(3, notes.getLocalAppInfo().getVersionCode());
        assertEquals(5, notes.getRemoteAppInfo().getVersionCode());
        assertEquals("Example Apps", notes.getRemoteAppInfo().getCreator());
    }

    @Test
    public void putAppInfoReplacesOnHigherVersionsOnlyAndAlwaysTakesTheCheckTime() {
        Database db = database();
        put(db, app("p", "Old", 3, 5, 10, 100));
        AppInfo stored = find(db, "p");
        assertEquals("new: local part", "Old", stored.getLocalAppInfo().getTitle());
        assertEquals("new: remote part", "Old Inc", stored.getRemoteAppInfo().getCreator());

        // Local 3 equals the stored 3 and remote 4 is below 5, so neither part is replaced and the
        // returned AppInfo still carries "Old"; only the check time 200 is taken.
        AppInfo kept = put(db, app("p", "Same", 3, 4, 10, 200));
        assertEquals("equal local, lower remote: kept", "Old", kept.getLocalAppInfo().getTitle());
        assertEquals("kept remote", 5, find(db, "p").getRemoteAppInfo().getVersionCode());
        assertEquals("check time", 200, find(db, "p").getRemoteAppInfo().getLastCheckedForUpdate());

        // Local 4 beats 3, so the local part is replaced even though remote 5 only equals the
        // stored one.
        put(db, app("p", "NewLocal", 4, 5, 10, 300));
        assertEquals("higher local", "NewLocal", find(db, "p").getLocalAppInfo().getTitle());

        // Remote 6 beats 5 and replaces the remote part; local 4 equals the stored 4.
        put(db, app("p", "NewRemote", 4, 6, 10, 400));
        assertEquals("higher remote", "NewRemote", find(db, "p").getRemoteAppInfo().getTitle());
    }

    @Test
    public void getAllSortsAsAskedAndPackageNamesListEveryApp() {
        Database db = database();
        // Stored as c, b, a: b is updated last and titled first, a has an update.
        db.putAppInfo(Arrays.asList(app("c", "Gamma", 1, 1, 200, 0), app("b", "Alpha", 1, 1, 300, 0),
                app("a", "Beta", 1, 2, 100, 0))).toBlocking().single();

        // By title: Alpha (b), Beta (a), Gamma (c). By recently updated: 300 (b), 200 (c), 100
        // (a). Only a has remote 2 above local 1, so ByHasUpdate puts it first, then b before c;
        // Default matches ByRecentlyUpdated.
        assertEquals(Arrays.asList("b", "a", "c"), names(db.getAllSync(Sorting.ByTitle)));
        assertEquals(Arrays.asList("b", "c", "a"), names(db.getAllSync(Sorting.ByRecentlyUpdated)));
        assertEquals(Arrays.asList("a", "b", "c"), names(db.getAllSync(Sorting.ByHasUpdate)));
        assertEquals(Arrays.asList("b", "c", "a"), names(db.getAll(Sorting.Default).toList().toBlocking().single()));
        assertEquals(new HashSet<>(Arrays.asList("a", "b", "c")),
                new HashSet<>(db.getAllPackageNames().toList().toBlocking().single()));

        // The reads gave their Realms back: the one opened here is the only one, so closing it closes it.
        Realm realm = Realm.getDefaultInstance();
        realm.close();
        try {
            realm.where(AppInfo.class);
            fail("a read left its Realm open");
        } catch (IllegalStateException expected) {
        }
    }

    @Test
    public void removeDropsTheAppAndMigrateClearsAllThreeTables() {
        Database db = database();
        db.putAppInfo(Arrays.asList(app("a", "A", 1, 1, 1, 1), app("b", "B", 1, 1, 1, 1))).toBlocking().single();

        db.remove("a");
        // A second removal finds no row and leaves the rest as it is.
        db.remove("a");
        assertEquals(Arrays.asList("b"), db.getAllPackageNames().toList().toBlocking().single());
        assertNull(find(db, "a"));

        // All three tables must be empty afterwards, not only the AppInfo rows that package names
        // are read from.
        db.migrate(3, 4);
        assertEquals(0, db.getAllPackageNames().toList().toBlocking().single().size());
        Realm realm = Realm.getDefaultInstance();
        assertEquals(0, realm.where(LocalAppInfo.class).findAll().size());
        assertEquals(0, realm.where(RemoteAppInfo.class).findAll().size());
        realm.close();
    }

    @Test
    public void storedAppsAreThereAgainAfterTheRealmIsClosedAndOpenedAnew() {
        // putAppInfo closes its Realm when done, so the next one opened reads the file.
        put(database(), app("p", "Kept", 3, 5, 10, 100));

        // A new RealmDatabase, not the injected one, so the read goes through a Realm opened after
        // the writer's was closed.
        AppInfo read = find(new RealmDatabase(RuntimeEnvironment.getApplication()), "p");
        assertEquals("Kept", read.getLocalAppInfo().getTitle());
        assertEquals("Kept Inc", read.getRemoteAppInfo().getCreator());
        assertEquals(100, read.getRemoteAppInfo().getLastCheckedForUpdate());
    }
}
