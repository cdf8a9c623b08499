// Stand-in for Google Play services' ConnectionResult, which is not served here: the result
// code that GoogleApiAvailability reports.
package com.google.android.gms.common;

/**
 * Only these two codes; the real class has many more.
 */
public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}
