// Stand-in for Google Play services' sign-in entry point (GoogleSignIn): the sign-in always
// succeeds for the local player, and the app's shared preferences remember it.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private static final String STORE = "play_games_sign_in";
    private static final String SIGNED_IN = "signed_in";

    /** The app whose sign-in results arrive through onActivityResult. */
    private static Context app;

    private GoogleSignIn() {
    }

    /** The sign-in client of the activity. */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        app = activity.getApplicationContext();
        return new GoogleSignInClient(activity);
    }

    /** The account last signed in, or null while nobody has signed in. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return context.getSharedPreferences(STORE, Context.MODE_PRIVATE).getBoolean(SIGNED_IN, false)
                ? new GoogleSignInAccount() : null;
    }

    /** The account from the sign-in's result; without a result the sign-in failed. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null)
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED, "The sign-in gave no result")));
        // Any non-null intent counts as a signed-in result here, whatever it holds, unlike
        // Google's, which reads the result from the intent. The context used is the one getClient
        // stored.
        return signIn(app);
    }

    /** Signs the local player in and hands back the account. */
    static Task<GoogleSignInAccount> signIn(Context context) {
        context.getSharedPreferences(STORE, Context.MODE_PRIVATE).edit().putBoolean(SIGNED_IN, true).apply();
        return Tasks.forResult(new GoogleSignInAccount());
    }
}
