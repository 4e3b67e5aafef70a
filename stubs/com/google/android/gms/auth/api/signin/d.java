// Stand-in for Google Play services' sign-in client (GoogleSignInClient).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

public class d {
    private final Activity activity;

    d(Activity activity) {
        this.activity = activity;
    }

    /** The intent that starts the interactive sign-in. */
    public Intent a() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    /** The silent sign-in: the local player is signed in at once. */
    public com.google.android.gms.d.d<GoogleSignInAccount> b() {
        return a.signIn(activity);
    }
}
