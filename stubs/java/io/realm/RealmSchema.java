// Stand-in for Realm, which is not served here: the model classes of one Realm instance. Each
// class is reached through its generated proxy io.realm.<Class>RealmProxy: on first use its
// initTable creates the missing tables and its validateTable checks them and gives the column
// indices.
package io.realm;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class RealmSchema {
    private final Realm realm;
    private final Map<Class<?>, ColumnInfo> columnInfos = new HashMap<Class<?>, ColumnInfo>();

    RealmSchema(Realm realm) {
        this.realm = realm;
    }

    public ColumnInfo getColumnInfo(Class<? extends RealmObject> clazz) {
        Class<?> model = modelClass(clazz);
        ColumnInfo columnInfo = columnInfos.get(model);
        if (columnInfo == null) {
            ImplicitTransaction transaction = realm.transaction();
            synchronized (transaction) {
                call(model, "initTable", transaction);
                columnInfo = (ColumnInfo) call(model, "validateTable", transaction);
            }
            columnInfos.put(model, columnInfo);
        }
        return columnInfo;
    }

    String getTableName(Class<?> clazz) {
        return (String) call(modelClass(clazz), "getTableName");
    }

    /** A new proxy of the model class, not yet bound to a realm and row. */
    RealmObject newProxy(Class<? extends RealmObject> clazz) {
        try {
            Constructor<?> constructor = proxyClass(modelClass(clazz)).getDeclaredConstructor(ColumnInfo.class);
            constructor.setAccessible(true);
            return (RealmObject) constructor.newInstance(getColumnInfo(clazz));
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not create a proxy of " + clazz.getName(), e);
        }
    }

    /** Calls the static method of that name on the proxy of the model class. */
    static Object call(Class<?> model, String name, Object... args) {
        try {
            for (Method method : proxyClass(model).getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                    method.setAccessible(true);
                    return method.invoke(null, args);
                }
            }
            throw new NoSuchMethodException(name);
        } catch (InvocationTargetException e) {
            throw rethrow(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not call " + name + " for " + model.getName(), e);
        }
    }

    /** The model class of a model or proxy class. */
    static Class<?> modelClass(Class<?> clazz) {
        return RealmObjectProxy.class.isAssignableFrom(clazz) ? clazz.getSuperclass() : clazz;
    }

    private static Class<?> proxyClass(Class<?> model) throws ClassNotFoundException {
        return Class.forName("io.realm." + model.getSimpleName() + "RealmProxy", true, model.getClassLoader());
    }

    private static RuntimeException rethrow(Throwable cause) {
        if (cause instanceof RuntimeException) throw (RuntimeException) cause;
        if (cause instanceof Error) throw (Error) cause;
        return new RealmException("Error in a Realm proxy", cause);
    }
}
