// Stand-in for Google Play services' signed-in account (GoogleSignInAccount): the local player.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    GoogleSignInAccount() {
    }
}
