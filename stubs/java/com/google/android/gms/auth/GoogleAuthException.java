// Stand-in for Google Play services' GoogleAuthException, which is not served here: a token
// request that the sign-in service could not answer.
package com.google.android.gms.auth;

public class GoogleAuthException extends Exception {
    public GoogleAuthException(String message) {
        super(message);
    }
}
