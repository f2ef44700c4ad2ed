package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's credential, a sign-in service that can't be had here: the Google
 * ID token that signInWithCredential reads.
 */
public class AuthCredential {
    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
