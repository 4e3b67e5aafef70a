// Stand-in for Google Play services' sign-in options (GoogleSignInOptions) and their builder.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    /** The default options of a games sign-in. */
    public static final GoogleSignInOptions g = new GoogleSignInOptions();

    /** Builds options from other options. */
    public static class a {
        private final GoogleSignInOptions options;

        public a(GoogleSignInOptions options) {
            this.options = options;
        }

        /** The options built. */
        public GoogleSignInOptions c() {
            return options;
        }
    }
}
