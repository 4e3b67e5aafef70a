// Stand-in for Google Play services' Task: complete from the start, with a result or a failure.
package com.google.android.gms.d;

import android.app.Activity;

public class d<T> {
    private final T result;
    private final Exception failure;

    public d(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    /** Whether the task succeeded. */
    public boolean a() {
        return failure == null;
    }

    /** The result; a failed task has none. */
    public T b() {
        if (failure != null)
            throw new IllegalStateException(failure);
        return result;
    }

    /** The result, or the failure thrown when it is of the given type. */
    public <X extends Throwable> T a(Class<X> failureType) throws X {
        if (failureType.isInstance(failure))
            throw failureType.cast(failure);
        return b();
    }

    /** Tells the listener on the activity's UI thread. */
    public d<T> a(Activity activity, final a<T> listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.a(d.this);
            }
        });
        return this;
    }

    /** Tells the listener at once. */
    public d<T> a(a<T> listener) {
        listener.a(this);
        return this;
    }

    /** Hands the result to the listener at once if the task succeeded. */
    public d<T> a(b<? super T> listener) {
        if (a())
            listener.a(result);
        return this;
    }
}
