// Stand-in for Google Play services' sign-in client (GoogleSignInClient).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    private final Activity activity;

    GoogleSignInClient(Activity activity) {
        this.activity = activity;
    }

    /** The intent that starts the interactive sign-in. */
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    /** The silent sign-in: the local player is signed in at once. */
    public Task<GoogleSignInAccount> silentSignIn() {
        // Always succeeds here, whereas Google's fails when interactive sign-in is needed.
        return GoogleSignIn.signIn(activity);
    }
}
