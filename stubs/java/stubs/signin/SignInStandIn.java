/*
 * Stand-in for the Google sign-in service, which is not on this machine (play-services-auth is, but
 * its sign-in client needs Google Play services on the device). Given the sign-in request (the
 * GoogleSignInOptions a screen builds), it answers at once as the service would, with a Task: a
 * signed-in account for this machine or, once told to fail, that failure. It checks nothing and
 * asks for no password.
 */
package stubs.signin;

import android.accounts.Account;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class SignInStandIn {

    public static final String ACCOUNT_NAME = "backup@127.0.0.1";

    private static Exception failure;

    private SignInStandIn() {
    }

    /** Makes every later sign-in fail with this exception; null makes them succeed again. */
    public static void failWith(Exception exception) {
        failure = exception;
    }

    /** The answer the sign-in service would give to this sign-in request. */
    public static Task<GoogleSignInAccount> signIn(GoogleSignInOptions signInOptions) {
        if (failure != null) {
            return Tasks.forException(failure);
        }
        return Tasks.forResult(GoogleSignInAccount.fromAccount(new Account(ACCOUNT_NAME, "com.google")));
    }
}
