// Stand-in for Google Play services' task success listener (OnSuccessListener).
package com.google.android.gms.d;

public interface b<T> {

    void a(T result);
}
