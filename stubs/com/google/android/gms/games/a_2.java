// Stand-in for Google Play Games' loaded data (AnnotatedData).
package com.google.android.gms.games;

public class a_2<T> {
    private final T data;

    a_2(T data) {
        this.data = data;
    }

    /** The data, or null when there is none. */
    public T a() {
        return data;
    }
}
