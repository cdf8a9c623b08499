// README example of a library call (see "Library calls" in README.md); not a test.
package com.renrovik.changelogs.examples;

import android.content.Intent;

import com.google.android.gms.auth.GoogleAuthException;
import com.renrovik.changelogs.device.Device;
import com.renrovik.marketapi.OAuthTest;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OAuthExample {
    @Test
    public void run() throws Exception {
        Device device = new Device().addGoogleAccount(); // user@example.com, token device-token-1
        OAuthTest oauth = new OAuthTest(device.app);
        Intent chooser = oauth.getAccountChooserIntent();
        System.out.println("Chooser: " + chooser.getComponent().getShortClassName() + " for "
                + Arrays.toString(chooser.getStringArrayExtra("allowableAccountTypes")));
        System.out.println("Token for user@example.com: " + oauth.getAuthTokenForAccount("user@example.com"));
        try {
            oauth.getAuthTokenForAccount("nobody@example.com");
        } catch (GoogleAuthException e) {
            System.out.println("nobody@example.com: " + e.getMessage());
        }
    }
}
