// Stand-in for Google Play Games' loaded data (AnnotatedData).
package com.google.android.gms.games;

public class AnnotatedData<T> {
    private final T data;

    AnnotatedData(T data) {
        this.data = data;
    }

    /** The data, or null when there is none. */
    public T get() {
        return data;
    }
}
