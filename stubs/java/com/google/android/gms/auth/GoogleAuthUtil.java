// Stand-in for Google Play services' GoogleAuthUtil, which is not served here: answers with the
// token the device's AccountManager holds for the Google account, with the scope as token type.
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

public class GoogleAuthUtil {
    private static final String GOOGLE_ACCOUNT_TYPE = "com.google";

    public static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
        AccountManager accountManager = AccountManager.get(context);
        for (Account account : accountManager.getAccountsByType(GOOGLE_ACCOUNT_TYPE)) {
            if (account.name.equals(accountName)) {
                String token = accountManager.peekAuthToken(account, scope);
                // Only a token already cached in AccountManager counts; the real method can fetch
                // one or throw UserRecoverableAuthException.
                if (token == null) {
                    throw new GoogleAuthException("No token for " + accountName + " and " + scope);
                }
                return token;
            }
        }
        throw new GoogleAuthException("No Google account " + accountName + " on this device");
    }
}
