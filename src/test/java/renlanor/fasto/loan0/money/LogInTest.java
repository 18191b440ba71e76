/*
 * Drives LogIn through ScreenTest's helpers against the in-memory FirebaseAuth singleton, reading
 * toasts, the spinner, field errors and started screens. That singleton keeps its signed-in user
 * between tests, so signOut runs after each one to keep a later screen from redirecting.
 */
package renlanor.fasto.loan0.money;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Signing in, the signed-in redirect and the two links. */
public class LogInTest extends ScreenTest {
    private static final String EMAIL = "ann@example.studio";

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    private LogIn signIn(String email, String password) {
        // Always registers the fixed address, whatever is typed, so each case has a known account;
        // re-adding it just overwrites the same password.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(EMAIL, "secret");
        LogIn logIn = open(LogIn.class);
        type(logIn, R.id.email, email);
        type(logIn, R.id.password, password);
        tap(logIn, R.id.signin);
        return logIn;
    }

    @Test
    public void rightPasswordOpensConfirm() throws Exception {
        LogIn logIn = signIn(EMAIL, "secret");
        assertEquals(asList(Confirm.class), opened(logIn));
        assertTrue(logIn.isFinishing());
        assertNull(spinnerText());
    }

    @Test
    public void failedSignInTellsWhy() {
        // The address padded with spaces still reaches the password check, whereas the account
        // lookup's pattern refuses whitespace, so this case pins that the screen trims the address
        // first.
        LogIn logIn = signIn(" " + EMAIL + " ", "wrong");
        assertEquals("Incorrect password.", ShadowToast.getTextOfLatestToast());
        assertNull(spinnerText());
        assertFalse(logIn.isFinishing());

        signIn("bob@example.com", "secret");
        assertEquals("your email is not registered, kindly sign up.", ShadowToast.getTextOfLatestToast());
        assertNull(spinnerText());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        // Two dots in a row fail the lookup's pattern, and the lookup's exception message is what
        // the toast shows.
        signIn("ann..lee@example.com", "secret");
        assertEquals("The email address is badly formatted.", ShadowToast.getTextOfLatestToast());
        assertNull(spinnerText());
    }

    /** Each bad field alone stops the sign-in; every field is flagged at once. */
    @Test
    public void eachFieldIsChecked() throws Exception {
        // An empty address, a domain with no dot, and a spaces-only password each get the same
        // empty-fields toast, no spinner and no new screen.
        String[][] cases = {{"", "secret"}, {"ann@example", "secret"}, {EMAIL, "  "}};
        for (String[] fields : cases) {
            LogIn logIn = signIn(fields[0], fields[1]);
            assertEquals("please fill any empty fields!", ShadowToast.getTextOfLatestToast());
            assertNull(spinnerText());
            assertEquals(emptyList(), opened(logIn));
        }
        LogIn logIn = signIn("", "");
        assertEquals("Enter Email!", error(logIn, R.id.email).toString());
        assertEquals("Enter Password!", error(logIn, R.id.password).toString());
        // With only the address bad, the password field keeps no error, so errors are set per
        // field rather than all together.
        logIn = signIn("ann@example", "secret");
        assertEquals("Please enter a valid Email Id", error(logIn, R.id.email).toString());
        assertNull(error(logIn, R.id.password));
    }

    @Test
    public void offlineSignInOnlyToasts() throws Exception {
        goOffline();
        // Blank fields while offline get only the network toast and no field error, so the
        // connection check runs before validation.
        LogIn logIn = signIn("", "");
        assertEquals("Error in connecting to the internet", ShadowToast.getTextOfLatestToast());
        assertNull(error(logIn, R.id.email));
        assertEquals(emptyList(), opened(logIn));
    }

    /** Checked each time the screen comes back; a stopped screen does not listen. */
    @Test
    public void signedInUserGoesToMainActivity1() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword(EMAIL, "secret");
        ActivityController<LogIn> screen = Robolectric.buildActivity(LogIn.class);
        LogIn logIn = open(screen);
        // Signing in while the screen is stopped starts nothing; the redirect comes only once
        // restart and resume bring the screen back, and LogIn then finishes.
        screen.pause().stop();
        FirebaseAuth.getInstance().signInWithEmailAndPassword(EMAIL, "secret");
        assertEquals(emptyList(), opened(logIn));
        screen.restart().resume();
        assertEquals(asList(MainActivity1.class), opened(logIn));
        assertTrue(logIn.isFinishing());
    }

    @Test
    public void linksWaitThenOpenTheirScreens() throws Exception {
        LogIn logIn = open(LogIn.class);
        tap(logIn, R.id.forgotpassword);
        assertEquals("Loading...", spinnerText());
        waitSeconds(2);
        assertNull(spinnerText());
        assertEquals(asList(ForgotPassword.class), opened(logIn));

        tap(logIn, R.id.signup1);
        waitSeconds(2);
        assertEquals(asList(Privacy.class), opened(logIn));
    }
}
