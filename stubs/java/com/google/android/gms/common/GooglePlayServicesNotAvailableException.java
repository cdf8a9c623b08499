// Stand-in for Google Play services' GooglePlayServicesNotAvailableException, which is not served
// here: carries the result code that said the services are missing.
package com.google.android.gms.common;

/**
 * No errorCode field, unlike the library.
 */
public class GooglePlayServicesNotAvailableException extends Exception {
    public GooglePlayServicesNotAvailableException(int errorCode) {
        super("Google Play services not available, error " + errorCode);
    }
}
