// Stand-in for the sign-in service (not served here): the signed-in user.
package com.google.firebase.auth;

public class FirebaseUser {
}
