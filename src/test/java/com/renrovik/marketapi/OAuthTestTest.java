/*
 * Checks OAuthTest on its own against a Device with one Google account. The chooser intent must be
 * the framework's ChooseTypeAndAccountActivity limited to the com.google type, and a token comes
 * only for an account the device has.
 */
package com.renrovik.marketapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Intent;

import com.google.android.gms.auth.GoogleAuthException;
import com.renrovik.changelogs.device.Device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OAuthTestTest {
    @Test
    public void accountChooserIntentIsTheFrameworksChooserForGoogleAccounts() {
        Device device = new Device().addGoogleAccount();
        Intent chooser = new OAuthTest(device.app).getAccountChooserIntent();
        assertEquals("android.accounts.ChooseTypeAndAccountActivity", chooser.getComponent().getClassName());
        assertArrayEquals(new String[]{"com.google"}, chooser.getStringArrayExtra("allowableAccountTypes"));
    }

    @Test
    public void tokenForAnAccountOfTheDeviceAndErrorForAnyOther() throws Exception {
        Device device = new Device().addGoogleAccount();
        OAuthTest oauth = new OAuthTest(device.app);
        assertEquals(Device.AUTH_TOKEN, oauth.getAuthTokenForAccount(Device.ACCOUNT_NAME));
        try {
            // An account the device lacks must raise GoogleAuthException; returning null or any
            // token fails the test.
            oauth.getAuthTokenForAccount("someone.else@example.com");
            fail("no token for an account the device does not have");
        } catch (GoogleAuthException expected) {
        }
    }
}
