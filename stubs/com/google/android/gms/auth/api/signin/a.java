// Stand-in for Google Play services' sign-in entry point (GoogleSignIn): the sign-in always
// succeeds for the local player, and the app's shared preferences remember it.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.b;

public final class a {
    private static final String STORE = "play_games_sign_in";
    private static final String SIGNED_IN = "signed_in";

    /** The app whose sign-in results arrive through onActivityResult. */
    private static Context app;

    private a() {
    }

    /** The sign-in client of the activity. */
    public static d a(Activity activity, GoogleSignInOptions options) {
        app = activity.getApplicationContext();
        return new d(activity);
    }

    /** The account last signed in, or null while nobody has signed in. */
    public static GoogleSignInAccount a(Context context) {
        return context.getSharedPreferences(STORE, Context.MODE_PRIVATE).getBoolean(SIGNED_IN, false)
                ? new GoogleSignInAccount() : null;
    }

    /** The account from the sign-in's result; without a result the sign-in failed. */
    public static com.google.android.gms.d.d<GoogleSignInAccount> a(Intent data) {
        if (data == null)
            return new com.google.android.gms.d.d<>(null, new b("The sign-in gave no result"));
        return signIn(app);
    }

    /** Signs the local player in and hands back the account. */
    static com.google.android.gms.d.d<GoogleSignInAccount> signIn(Context context) {
        context.getSharedPreferences(STORE, Context.MODE_PRIVATE).edit().putBoolean(SIGNED_IN, true).apply();
        return new com.google.android.gms.d.d<>(new GoogleSignInAccount(), null);
    }
}
