package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's sign-in result, a sign-in service that can't be had here. The app
 * reads the signed-in user from FirebaseAuth.getCurrentUser, not from here.
 */
public interface AuthResult {
}
