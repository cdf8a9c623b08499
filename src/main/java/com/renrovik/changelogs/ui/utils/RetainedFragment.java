/*
 * Keeps arbitrary objects in a headless fragment that survives configuration changes, looked up by
 * tag in a FragmentManager. create returns an existing RetainedFragment under the tag or adds a
 * new one. put and get then store and read values in its map by string key.
 */
package com.renrovik.changelogs.ui.utils;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.HashMap;
import java.util.Map;

public class RetainedFragment extends Fragment {
    private Map objectMap = new HashMap();

    public static boolean exists(@NonNull FragmentManager fm, @NonNull String tag) {
        Fragment fragment = fm.findFragmentByTag(tag);
        // Another Fragment type under the same tag counts as absent.
        return (fragment != null && fragment instanceof RetainedFragment);
    }

    public static RetainedFragment find(@NonNull FragmentManager fm, @NonNull String tag) {
        return exists(fm, tag) ? (RetainedFragment) fm.findFragmentByTag(tag) : null;
    }

    public static RetainedFragment create(@NonNull FragmentManager fm, @NonNull String tag) {
        RetainedFragment retainedFragment;
        if (!exists(fm, tag)) {
            FragmentTransaction ft = fm.beginTransaction();
            retainedFragment = new RetainedFragment();
            // commit is asynchronous, so a find or exists call right after create can still miss
            // the new fragment until the transaction runs.
            ft.add(retainedFragment, tag).commit();
        } else {
            retainedFragment = find(fm, tag);
        }
        return retainedFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retain this fragment across configuration changes.
        setRetainInstance(true);
    }

    public void put(@NonNull String key, @NonNull Object object) {
        objectMap.put(key, object);
    }

    @Nullable
    public Object get(@NonNull String key) {
        return objectMap.get(key);
    }
}
