/*
 * Opens activities through Robolectric, acts on their views and reads what they show, with tap and
 * waitSeconds running the main looper's queued work. Every controller built by open, including
 * screens found by opened, joins one shared list that closeScreens tears down after each test.
 */
package renlanor.fasto.loan0.money;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Helpers for driving the screens the way a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

    /**
     * Static, so it outlives each test instance; closeScreens empties it after every test so
     * controllers never carry over.
     */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    static <T extends Activity> T open(Class<T> screen) {
        return open(Robolectric.buildActivity(screen));
    }

    static <T extends Activity> T open(ActivityController<T> screen) {
        screens.add(screen);
        return screen.setup().get();
    }

    /** Each opened screen is stopped and destroyed, as leaving the app does. */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            // Pausing and stopping first lets stop-time cleanup run before destroy, as when the
            // user leaves.
            screen.pause().stop().destroy();
        }
        screens.clear();
    }

    static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, Internet.isOnline returns false.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling runs work the click posted for now, such as completed task listeners, but leaves
        // delayed posts waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static CharSequence error(Activity screen, int id) {
        return ((EditText) screen.findViewById(id)).getError();
    }

    static CharSequence spinnerText() {
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Null when no dialog was ever shown or the latest one is dismissed, so null means no
        // spinner is on screen.
        return dialog != null && dialog.isShowing() ? shadowOf(dialog).getMessage() : null;
    }

    static void waitSeconds(int seconds) {
        // Advancing the looper clock runs delayed posts that fall due within the span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The screens that this one has opened since the last call, in order; each is started and shown. */
    static List<Class<?>> opened(Activity screen) throws ClassNotFoundException {
        List<Class<?>> started = new ArrayList<>();
        // getNextStartedActivity removes each intent it returns, which is why a later call lists
        // only newer starts.
        for (Intent i; (i = shadowOf(screen).getNextStartedActivity()) != null; ) {
            // Only explicit intents work here, since the class comes from the intent's component.
            Class<? extends Activity> next = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
            assertTrue(open(Robolectric.buildActivity(next, i)).getWindow().getDecorView().isShown());
            started.add(next);
        }
        return started;
    }

    static boolean hasBanner(Activity screen) {
        LinearLayout container = screen.findViewById(R.id.banner_container);
        return container.getChildCount() == 1 && container.getChildAt(0) instanceof com.facebook.ads.AdView;
    }
}
