package com.google.firebase.auth;

/**
 * Stand-in for Firebase Authentication, a sign-in service that no registry here serves. The app
 * signs users in through its own user table, so no one is ever signed in here and signing out has
 * nothing to end.
 */
public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instance;
    }

    /**
     * Empty here; Firebase's own signOut ends the current user's session.
     */
    public void signOut() {
    }
}
