// Stand-in for the sign-in service (not served here): accounts kept in memory, empty at the start.
// The app has no sign-up code, so only a caller of createUserWithEmailAndPassword (a test) adds one.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseAuth {
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private final Map<String, String> passwords = new HashMap<>();
    private final List<AuthStateListener> listeners = new ArrayList<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Adds the account; it signs nobody in. */
    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        passwords.put(email, password);
        return Tasks.forResult(new AuthResult());
    }

    /** The listener is told now, and again at each sign-in or sign-out. */
    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        listener.onAuthStateChanged(this);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!password.equals(passwords.get(email))) {
            return Tasks.forException(new Exception("The email address or password is wrong"));
        }
        setCurrentUser(new FirebaseUser());
        return Tasks.forResult(new AuthResult());
    }

    /** A malformed address, such as one with two dots in a row, is refused. */
    public Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(String email) {
        if (!email.matches("[^.@\\s]+(\\.[^.@\\s]+)*@[^.@\\s]+(\\.[^.@\\s]+)+")) {
            return Tasks.forException(new Exception("The email address is badly formatted."));
        }
        List<String> methods = passwords.containsKey(email)
                ? Collections.singletonList("password") : Collections.emptyList();
        return Tasks.forResult(new SignInMethodQueryResult(methods));
    }

    public void signOut() {
        setCurrentUser(null);
    }

    private void setCurrentUser(FirebaseUser user) {
        currentUser = user;
        for (AuthStateListener listener : new ArrayList<>(listeners)) {
            listener.onAuthStateChanged(this);
        }
    }
}
