// Stand-in for Icepick, which is not served here: saves the target's @State fields (of its class
// and superclasses) into a Bundle and restores them from it, through reflection.
package icepick;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class Icepick {

    public static void saveInstanceState(Object target, Bundle state) {
        for (Field field : stateFields(target)) {
            Object value = get(field, target);
            String key = key(field);
            if (value instanceof Parcelable) {
                state.putParcelable(key, (Parcelable) value);
            } else if (value == null || value instanceof Serializable) {
                state.putSerializable(key, (Serializable) value);
            } else {
                throw new IllegalArgumentException("Cannot save @State field " + key);
            }
        }
    }

    /** A null Bundle (a fresh start) restores nothing. */
    @SuppressWarnings("deprecation")
    public static void restoreInstanceState(Object target, Bundle state) {
        if (state == null) {
            return;
        }
        for (Field field : stateFields(target)) {
            String key = key(field);
            if (state.containsKey(key)) {
                try {
                    field.set(target, state.get(key));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static List<Field> stateFields(Object target) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (field.isAnnotationPresent(State.class)) {
                    // Private and static fields are taken too, which real Icepick's annotation
                    // processor rejects at build time.
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Object get(Field field, Object target) {
        try {
            return field.get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String key(Field field) {
        return field.getDeclaringClass().getName() + "." + field.getName();
    }
}
