// Stand-in for RealmBrowser, a developer tool that shows what a Realm file holds, which is not
// served here: it shows in a dialog how many objects of each added model class are stored.
package de.jonasrottmann.realmbrowser;

import android.app.AlertDialog;
import android.content.Context;

import io.realm.Realm;
import io.realm.RealmObject;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class RealmBrowser {
    private static final RealmBrowser INSTANCE = new RealmBrowser();
    private final Set<Class<? extends RealmObject>> models = new LinkedHashSet<Class<? extends RealmObject>>();

    public static RealmBrowser getInstance() {
        return INSTANCE;
    }

    @SafeVarargs
    public final void addRealmModel(Class<? extends RealmObject>... classes) {
        models.addAll(Arrays.asList(classes));
    }

    /** Shows the stored object counts of the default Realm, titled with the file name. */
    public static void startRealmModelsActivity(Context context, String realmFileName) {
        Realm realm = Realm.getDefaultInstance();
        try {
            StringBuilder text = new StringBuilder();
            for (Class<? extends RealmObject> model : INSTANCE.models) {
                text.append(model.getSimpleName()).append(": ").append(realm.where(model).findAll().size()).append('\n');
            }
            new AlertDialog.Builder(context).setTitle(realmFileName).setMessage(text).show();
        } finally {
            realm.close();
        }
    }
}
