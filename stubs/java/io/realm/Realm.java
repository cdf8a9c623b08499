// Stand-in for Realm, the object store, which is not served here. One Realm per file and thread,
// counted by getInstance and close. The tables of a file stay in memory while any instance has it
// open, and each commit writes them to the file, so a later process reads them back. A file of
// another schema version is deleted when the configuration allows it, or refused. Write
// transactions of one file run one at a time; cancelTransaction puts back the rows as they were at
// beginTransaction. Model classes are handled through their generated proxies (see RealmSchema).
package io.realm;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Table;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {
    private static final Map<String, SharedFile> FILES = new HashMap<String, SharedFile>();
    private static final ThreadLocal<Map<String, Realm>> INSTANCES = ThreadLocal.withInitial(HashMap::new);
    private static RealmConfiguration defaultConfiguration;

    final RealmSchema schema = new RealmSchema(this);
    private final RealmConfiguration configuration;
    private final SharedFile file;
    private final Map<String, Realm> threadInstances;
    private int references;
    private boolean closed;
    /** The rows as they were at beginTransaction; null outside a transaction. */
    private byte[] undo;

    /** What all instances of one file share. */
    private static final class SharedFile {
        ImplicitTransaction data;
        int openCount;
        final ReentrantLock writeLock = new ReentrantLock();
    }

    private Realm(RealmConfiguration configuration, SharedFile file, Map<String, Realm> threadInstances) {
        this.configuration = configuration;
        this.file = file;
        this.threadInstances = threadInstances;
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        return getInstance(defaultConfiguration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        Map<String, Realm> instances = INSTANCES.get();
        Realm realm = instances.get(configuration.path);
        if (realm == null) {
            realm = new Realm(configuration, open(configuration), instances);
            instances.put(configuration.path, realm);
        }
        realm.references++;
        return realm;
    }

    private static synchronized SharedFile open(RealmConfiguration configuration) {
        SharedFile file = FILES.get(configuration.path);
        if (file == null) {
            file = new SharedFile();
            file.data = ImplicitTransaction.read(configuration.path, configuration.schemaVersion);
            FILES.put(configuration.path, file);
        }
        long storedVersion = file.data.getSchemaVersion();
        if (storedVersion != configuration.schemaVersion) {
            if (!configuration.deleteRealmIfMigrationNeeded) {
                throw new RealmMigrationNeededException(configuration.path, "Realm on disk needs to migrate from v" + storedVersion + " to v" + configuration.schemaVersion);
            }
            new File(configuration.path).delete();
            file.data = new ImplicitTransaction(configuration.path, configuration.schemaVersion);
        }
        file.openCount++;
        return file;
    }

    private static synchronized void release(SharedFile file, String path) {
        if (--file.openCount == 0) {
            FILES.remove(path);
        }
    }

    /** Gives back one reference; the last one closes the instance. */
    public void close() {
        if (closed || --references > 0) {
            return;
        }
        if (undo != null) {
            cancelTransaction();
        }
        closed = true;
        threadInstances.remove(getPath());
        release(file, getPath());
    }

    /**
     * Only closing is checked here, unlike Realm, which also throws IllegalStateException when an
     * instance is used from a thread other than the one that opened it.
     */
    public void checkIfValid() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public String getPath() {
        return configuration.path;
    }

    ImplicitTransaction transaction() {
        return file.data;
    }

    public void beginTransaction() {
        checkIfValid();
        file.writeLock.lock();
        undo = file.data.snapshot();
    }

    public void commitTransaction() {
        checkIfValid();
        try {
            file.data.write();
        } finally {
            undo = null;
            file.writeLock.unlock();
        }
    }

    public void cancelTransaction() {
        checkIfValid();
        try {
            file.data.restore(undo);
        } finally {
            undo = null;
            file.writeLock.unlock();
        }
    }

    public Table getTable(Class<? extends RealmObject> clazz) {
        schema.getColumnInfo(clazz);
        return file.data.getTable(schema.getTableName(clazz));
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<E>(this, clazz);
    }

    /** The object of the row with that index. */
    <E extends RealmObject> E get(Class<E> clazz, long rowIndex) {
        E object = clazz.cast(schema.newProxy(clazz));
        object.realm = this;
        object.row = getTable(clazz).getUncheckedRow(rowIndex);
        return object;
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        // No write transaction is needed here, as for every change in this stub, unlike Realm,
        // which throws IllegalStateException when data is changed outside one.
        checkIfValid();
        return get(clazz, getTable(clazz).addEmptyRow());
    }

    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkIfValid();
        return get(clazz, getTable(clazz).addEmptyRowWithPrimaryKey(primaryKeyValue));
    }

    /**
     * Stores each object: an object of this Realm stays as it is, one whose primary key is stored
     * updates that row, any other becomes a new row. Gives the managed objects.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        // A class without a primary key is not refused here, unlike Realm, which throws
        // IllegalArgumentException for it.
        checkIfValid();
        Map<RealmObject, Object> cache = new HashMap<RealmObject, Object>();
        List<E> managed = new ArrayList<E>();
        for (E object : objects) {
            Class<?> model = RealmSchema.modelClass(object.getClass());
            managed.add((E) RealmSchema.call(model, "copyOrUpdate", this, object, true, cache));
        }
        return managed;
    }

    /** Removes every stored object of the class. */
    public void clear(Class<? extends RealmObject> clazz) {
        checkIfValid();
        getTable(clazz).clear();
    }
}
