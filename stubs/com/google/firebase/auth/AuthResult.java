// Stand-in for the sign-in service (not served here): the result of a successful sign-in.
package com.google.firebase.auth;

public class AuthResult {
}
