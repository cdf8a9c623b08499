// Stand-in for Google Play services' GoogleAuthUtil, which is not served here: answers with the
// token the device's AccountManager holds for the Google account, with the scope as token type.
// Play services gives a token for any scope of an account it has, so an account without a token
// for the scope answers with its Google sign-in token (type "android").
package com.google.android.gms.auth;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

public class GoogleAuthUtil {
    private static final String GOOGLE_ACCOUNT_TYPE = "com.google";
    private static final String SIGN_IN_TOKEN_TYPE = "android";

    public static String getToken(Context context, String accountName, String scope) throws GoogleAuthException {
        AccountManager accountManager = AccountManager.get(context);
        for (Account account : accountManager.getAccountsByType(GOOGLE_ACCOUNT_TYPE)) {
            if (account.name.equals(accountName)) {
                String token = accountManager.peekAuthToken(account, scope);
                if (token == null) {
                    token = accountManager.peekAuthToken(account, SIGN_IN_TOKEN_TYPE);
                }
                if (token == null) {
                    throw new GoogleAuthException("No token for " + accountName + " and " + scope);
                }
                return token;
            }
        }
        throw new GoogleAuthException("No Google account " + accountName + " on this device");
    }
}
