// Stand-in for Google Play services' sign-in options (GoogleSignInOptions) and their builder.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    /** The default options of a games sign-in. */
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();

    /** Builds options from other options. */
    public static class Builder {
        private final GoogleSignInOptions options;

        public Builder(GoogleSignInOptions options) {
            this.options = options;
        }

        /** The options built. */
        public GoogleSignInOptions build() {
            // Returns the very object passed in, where Google's builder makes new options.
            return options;
        }
    }
}
