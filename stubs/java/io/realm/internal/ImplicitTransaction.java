// Stand-in for Realm, which is not served here: the tables of one Realm file, held in memory. The
// file holds the schema version and the tables in plain Java serialization; write() stores them,
// snapshot() and restore() undo a transaction.
package io.realm.internal;

import io.realm.exceptions.RealmException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;

public class ImplicitTransaction {
    private final String path;
    private long schemaVersion;
    private LinkedHashMap<String, Table> tables = new LinkedHashMap<String, Table>();

    public ImplicitTransaction(String path, long schemaVersion) {
        this.path = path;
        this.schemaVersion = schemaVersion;
    }

    /** The tables stored in the file at path, or none (at the given version) when it is missing. */
    public static ImplicitTransaction read(String path, long schemaVersion) {
        ImplicitTransaction transaction = new ImplicitTransaction(path, schemaVersion);
        File file = new File(path);
        if (file.exists()) {
            try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
                transaction.readFrom(in);
            } catch (IOException e) {
                throw new RealmException("Could not read the Realm file " + path, e);
            }
        }
        return transaction;
    }

    public String getPath() {
        return path;
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public boolean hasTable(String name) {
        synchronized (tables) {
            return tables.containsKey(name);
        }
    }

    /** The named table, created empty when it is missing. */
    public Table getTable(String name) {
        synchronized (tables) {
            Table table = tables.get(name);
            if (table == null) {
                table = new Table(name, tables);
                tables.put(name, table);
            }
            return table;
        }
    }

    /** Stores the tables in the file, replacing it whole. */
    public void write() {
        File file = new File(path);
        File temp = new File(path + ".tmp");
        try {
            try (OutputStream out = new BufferedOutputStream(new FileOutputStream(temp))) {
                writeTo(out);
            }
            Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new RealmException("Could not write the Realm file " + path, e);
        }
    }

    public byte[] snapshot() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            writeTo(out);
        } catch (IOException e) {
            throw new RealmException("Could not copy the Realm " + path, e);
        }
        return out.toByteArray();
    }

    /** Puts back the rows of every table as the snapshot holds them. */
    public void restore(byte[] snapshot) {
        ImplicitTransaction saved = new ImplicitTransaction(path, schemaVersion);
        try {
            saved.readFrom(new ByteArrayInputStream(snapshot));
        } catch (IOException e) {
            throw new RealmException("Could not restore the Realm " + path, e);
        }
        // Only rows come back here: tables and columns added during the transaction stay, and a
        // table missing from the snapshot is left empty, unlike Realm, whose cancel undoes schema
        // changes too.
        synchronized (tables) {
            for (Table table : tables.values()) {
                table.restoreRows(saved.tables.get(table.getName()));
            }
        }
    }

    private void writeTo(OutputStream out) throws IOException {
        synchronized (tables) {
            // The file is plain Java serialization here, unlike Realm's own file format, so
            // neither can read the other's files.
            ObjectOutputStream objects = new ObjectOutputStream(out);
            objects.writeLong(schemaVersion);
            objects.writeObject(tables);
            objects.flush();
        }
    }

    @SuppressWarnings("unchecked")
    private void readFrom(InputStream in) throws IOException {
        ObjectInputStream objects = new ObjectInputStream(in);
        schemaVersion = objects.readLong();
        try {
            tables = (LinkedHashMap<String, Table>) objects.readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
    }
}
