/*
 * Obtains OAuth2 access tokens for a Google account on the device: callers launch the
 * account-chooser intent, then pass the chosen account name to fetch a token for the single
 * requested scope.
 */
package com.renrovik.marketapi;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;

import java.io.IOException;
import java.util.Arrays;

public class OAuthTest {

    GoogleAccountCredential credentials;
    String url = "http://android.clients.google.com/market/api/ApiRequest";

    public OAuthTest(Context context)
    {
        credentials = GoogleAccountCredential.usingOAuth2(context, Arrays.asList(new String[]{"https://www.googleapis.com/auth/appstate"}));

    }

    public Intent getAccountChooserIntent()
    {
        return credentials.newChooseAccountIntent();
    }

    public String getAuthTokenForAccount(String accountName) throws IOException, GoogleAuthException
    {
        // The token is issued for whichever account is selected, so this must precede getToken.
        credentials.setSelectedAccountName(accountName);
        return credentials.getToken();
    }
}
