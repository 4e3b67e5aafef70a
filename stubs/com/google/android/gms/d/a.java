// Stand-in for Google Play services' task completion listener (OnCompleteListener).
package com.google.android.gms.d;

public interface a<T> {

    void a(d<T> task);
}
