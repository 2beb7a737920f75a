// Stand-in for Google Play services' ApiException: a failed call with its status code.
package com.google.android.gms.common.api;

/**
 * The status code lives only in the message in this stub; the Play services class also exposes it
 * through getStatusCode.
 */
public class ApiException extends Exception {

    public ApiException(int statusCode, String statusMessage) {
        super(statusCode + ": " + statusMessage);
    }
}
