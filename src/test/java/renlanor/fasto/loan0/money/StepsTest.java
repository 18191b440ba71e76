/*
 * Walks the loan steps MainActivity1, MainActivity2 and MainActivity3 through ScreenTest's
 * helpers, checking each screen's banner, its blank-field errors, its network check and the screen
 * it starts after its delay.
 */
package renlanor.fasto.loan0.money;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The loan's purpose, its repayment period and the last step, each with its banner. */
public class StepsTest extends ScreenTest {

    @Test
    public void purposeLeadsToMainActivity2AndCsToMainActivity5() throws Exception {
        MainActivity1 screen = open(MainActivity1.class);
        assertTrue(hasBanner(screen));
        // MainActivity1 starts MainActivity2 within two seconds behind a spinner; opened drains
        // the list, so the later cs assertion sees only its own start.
        type(screen, R.id.edit, "a car");
        tap(screen, R.id.start);
        assertEquals("Loading...", spinnerText());
        waitSeconds(2);
        assertEquals(asList(MainActivity2.class), opened(screen));

        tap(screen, R.id.cs);
        waitSeconds(2);
        assertEquals(asList(MainActivity5.class), opened(screen));
    }

    @Test
    public void blankFieldsAreRefused() throws Exception {
        MainActivity1 purpose = open(MainActivity1.class);
        // Spaces alone count as blank: the field gets its error and the empty-fields toast
        // appears.
        type(purpose, R.id.edit, "  ");
        tap(purpose, R.id.start);
        assertEquals("Enter the purpose for the loan", error(purpose, R.id.edit).toString());
        assertEquals("please fill any empty fields!", ShadowToast.getTextOfLatestToast());

        MainActivity2 repay = open(MainActivity2.class);
        // Tapping with the repayment field never typed in sets its error.
        tap(repay, R.id.start);
        assertEquals("Enter Repayment Period", error(repay, R.id.repay).toString());

        // Three seconds covers the longest delay either screen uses, so no delayed start was
        // queued for the refused input.
        waitSeconds(3);
        assertNull(spinnerText());
        assertEquals(emptyList(), opened(purpose));
        assertEquals(emptyList(), opened(repay));
    }

    @Test
    public void offlinePurposeStepOnlyToasts() throws Exception {
        goOffline();
        MainActivity1 screen = open(MainActivity1.class);
        for (int id : new int[] {R.id.start, R.id.cs}) {
            ShadowToast.reset();
            // Offline, both buttons only toast and the purpose field gets no error, so the network
            // check precedes validation.
            tap(screen, id);
            assertEquals("Error in connecting to the internet", ShadowToast.getTextOfLatestToast());
            assertNull(error(screen, R.id.edit));
        }
        waitSeconds(2);
        assertEquals(emptyList(), opened(screen));
    }

    /** MainActivity2 checks no network and waits three seconds. */
    @Test
    public void repaymentPeriodLeadsToMainActivity3() throws Exception {
        goOffline();
        MainActivity2 screen = open(MainActivity2.class);
        assertTrue(hasBanner(screen));
        type(screen, R.id.repay, "12 months");
        tap(screen, R.id.start);
        // At two seconds nothing has started, so this wait is longer than MainActivity1's; by
        // three the spinner is gone and the start appears.
        waitSeconds(2);
        assertEquals(emptyList(), opened(screen));
        waitSeconds(1);
        assertNull(spinnerText());
        assertEquals(asList(MainActivity3.class), opened(screen));
    }

    @Test
    public void lastStepLeadsToMainActivity4() throws Exception {
        Activity screen = open(MainActivity3.class);
        assertTrue(hasBanner(screen));
        tap(screen, R.id.c);
        assertEquals("Loading...", spinnerText());
        waitSeconds(2);
        assertEquals(asList(MainActivity4.class), opened(screen));
    }
}
