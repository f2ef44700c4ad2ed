package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Google Sign-In's client, a sign-in service that can't be had here: it names the
 * sign-in screen and forgets the device's signed-in account.
 */
public class GoogleSignInClient {
    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Intent getSignInIntent() {
        return new Intent(GoogleSignIn.ACTION_SIGN_IN);
    }

    public Task<Void> signOut() {
        context.getSharedPreferences(GoogleSignIn.PREFERENCES, Context.MODE_PRIVATE).edit().clear().apply();
        return Tasks.forResult(null);
    }
}
