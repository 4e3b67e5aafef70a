// Stand-in for Google Play Games' entry point (Games).
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class d_2 {

    private d_2() {
    }

    /** The games client of the signed-in account. */
    public static h_2 a(Activity activity, GoogleSignInAccount account) {
        return new h_2(activity);
    }
}
