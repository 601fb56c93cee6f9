// Stand-in for Google Sign-In's GoogleSignInAccount: the id, name and e-mail of a signed-in
// Google account.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String id;
    private final String displayName;
    private final String email;

    public GoogleSignInAccount(String id, String displayName, String email) {
        this.id = id;
        this.displayName = displayName;
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEmail() {
        return email;
    }
}
