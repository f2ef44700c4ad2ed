package com.google.firebase.auth;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

/**
 * Stand-in for Firebase Auth, a sign-in service that can't be had here. signInWithCredential
 * signs in the user whose e-mail the Google ID token's claims name (the stand-in checks no
 * signature); the user is kept in the app's own preferences until signOut.
 */
public class FirebaseAuth {
    private static final String PREFERENCES = "com.google.firebase.auth";

    public static FirebaseAuth getInstance() {
        return new FirebaseAuth();
    }

    private SharedPreferences preferences() {
        return ActivityThread.currentApplication().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public FirebaseUser getCurrentUser() {
        String email = preferences().getString("email", null);
        return email == null ? null : new FirebaseUser(email);
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        try {
            String claims = new String(Base64.decode(credential.idToken.split("\\.")[1], Base64.URL_SAFE));
            preferences().edit().putString("email", new JSONObject(claims).getString("email")).apply();
            return Tasks.forResult(new AuthResult() {
            });
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public void signOut() {
        preferences().edit().clear().apply();
    }
}
