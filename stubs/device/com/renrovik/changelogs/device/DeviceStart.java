// The start: runs the app on the device stand-in (Device) under Robolectric, prints the home
// screen's rows and saves a screenshot to target/home.png. Run by the README's start command.
package com.renrovik.changelogs.device;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceStart {
    @Test
    public void start() throws Exception {
        Device device = Device.standard();
        Activity home = device.launch();
        device.waitForIdle();
        System.out.println("Home screen rows:");
        for (String row : Device.homeRows(home)) System.out.println("  " + row);
        File png = new File("target/home.png");
        Device.screenshot(home, png);
        System.out.println("Screenshot: " + png.getAbsolutePath());
        device.shutdown();
    }
}
