// Part of the device stand-in: Android makes a manifest receiver anew for each broadcast, once the
// application is created, while Robolectric makes one up front, before Application.onCreate. This
// factory, named in the device's copy of the manifest, hands Robolectric a receiver that makes the
// app's receiver per broadcast, as Android does.
package com.renrovik.changelogs.device;

import android.app.AppComponentFactory;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DeviceComponentFactory extends AppComponentFactory {
    @Override
    public BroadcastReceiver instantiateReceiver(ClassLoader cl, String className, Intent intent) {
        return new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent received) {
                try {
                    ((BroadcastReceiver) cl.loadClass(className).getConstructor().newInstance()).onReceive(context, received);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }
}
