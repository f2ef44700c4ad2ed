package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's user, a sign-in service that can't be had here.
 */
public class FirebaseUser {
    private final String email;

    FirebaseUser(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
