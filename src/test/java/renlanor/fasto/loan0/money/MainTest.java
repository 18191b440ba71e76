/*
 * Checks Main, reached through the manifest's launcher intent, and the ad banner, by building
 * activities and reading labels, spinner, toasts and started screens. The interstitial used here
 * reports display and dismissal inside show(), so each wait seen below is the screen's own delay.
 */
package renlanor.fasto.loan0.money;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The landing screen, and the ads that every screen shares. */
public class MainTest extends ScreenTest {

    /** The README's start command: the launcher intent from the manifest opens Main. */
    @Test
    public void launcherOpensMain() throws Exception {
        // Resolving through the package manager tests the manifest's launcher entry rather than
        // assuming which class it names.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        Activity main = Robolectric.buildActivity(Class.forName(info.activityInfo.name)
                .asSubclass(Activity.class), launch).setup().get();

        assertTrue(main instanceof Main);
        assertTrue(((android.support.v7.app.AppCompatActivity) main).getSupportActionBar().isShowing());
        assertTrue(hasBanner(main));
        assertEquals("Sign in", ((TextView) main.findViewById(R.id.signin)).getText().toString());
        assertEquals("Sign up", ((TextView) main.findViewById(R.id.signup)).getText().toString());
    }

    /** The first sign-in tap goes through the interstitial's dismissal, the next, with the ad used up, straight. */
    @Test
    public void signinAndSignupWaitThenOpenTheirScreens() throws Exception {
        Main main = open(Main.class);

        tap(main, R.id.signin);
        assertEquals("Loading...", spinnerText());
        waitSeconds(1);
        // One second after the tap nothing has started yet, so the delay is longer than a second;
        // by two it has.
        assertEquals(emptyList(), opened(main));
        waitSeconds(1);
        assertNull(spinnerText());
        assertEquals(asList(LogIn.class), opened(main));
        // With the shown interstitial used up, this second tap takes the path without the ad and
        // still starts LogIn within two seconds; opened only lists screens since its last call.
        tap(main, R.id.signin);
        waitSeconds(2);
        assertEquals(asList(LogIn.class), opened(main));

        tap(main, R.id.signup);
        waitSeconds(2);
        assertEquals(asList(Privacy.class), opened(main));
    }

    @Test
    public void offlineTapsOnlyToast() throws Exception {
        goOffline();
        Main main = open(Main.class);
        for (int id : new int[] {R.id.signin, R.id.signup}) {
            // Reset so the second button's assertion cannot pass on the first button's toast.
            ShadowToast.reset();
            tap(main, id);
            assertEquals("Error in connecting to the internet", ShadowToast.getTextOfLatestToast());
            assertNull(spinnerText());
            // Waiting past the online delay shows that no start was queued.
            waitSeconds(2);
            assertEquals(emptyList(), opened(main));
        }
    }

    @Test
    public void bannerIsDestroyedWithItsScreen() {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        LinearLayout container = controller.get().findViewById(R.id.banner_container);
        // Loading a banner gives it a background and destroy clears it, so null afterwards means
        // the screen destroyed its banner.
        assertTrue(container.getChildAt(0).getBackground() != null);
        controller.destroy();
        assertNull(container.getChildAt(0).getBackground());
    }
}
