// Stand-in for Google Play services' failed-call exception (ApiException).
package com.google.android.gms.common.api;

public class b extends Exception {

    public b(String message) {
        super(message);
    }
}
