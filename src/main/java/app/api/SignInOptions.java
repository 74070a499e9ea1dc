/*
 * Options type that also supplies a GoogleSignInAccount to the client.
 */
package app.api;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public interface SignInOptions extends ApiOptions {
    GoogleSignInAccount getSignInAccount();
}
