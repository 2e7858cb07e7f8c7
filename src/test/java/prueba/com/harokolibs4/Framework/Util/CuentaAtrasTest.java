/*
 * Robolectric tests of CuentaAtras on the main looper: its listener writes one letter per event
 * into a string, with start adding the id, and the tests move the looper's clock by whole seconds
 * and compare the string. They cover a run to its finish and a restart, cancel on a running and on
 * a paused count, and pause with resume.
 */
package prueba.com.harokolibs4.Framework.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CuentaAtrasTest {

    private final StringBuilder eventos = new StringBuilder();
    /**
     * The events show id 7 and three ticks in each full run.
     */
    private final CuentaAtras cuenta = new CuentaAtras(3, 7);

    {
        // An instance initializer, so each test's new instance gets its own count, string and
        // listener.
        cuenta.setOnCuentatrasListener(new CuentaAtrasListener() {
            public void onCuentaAtrasStart(int id) { eventos.append("S").append(id); }
            public void onCuentaAtrasTick(int id) { eventos.append("T"); }
            public void onCuentaAtrasFinish(int id) { eventos.append("F"); }
            public void onCuentaAtrasReset(int id) { eventos.append("R"); }
            public void onCuentaAtrasPause(int id) { eventos.append("P"); }
            public void onCuentaAtrasResume(int id) { eventos.append("U"); }
        });
    }

    private static void pasan(int segundos) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(segundos));
    }

    @Test
    public void ticksToFinishAndRearms() {
        cuenta.start();
        pasan(10);
        // Within 10 s the run ticks three times and finishes; the count is back to 3 and ready, so
        // start can run it again.
        assertEquals("S7TTTF", eventos.toString());
        assertEquals(3, cuenta.getContador());
        assertTrue(cuenta.ready());

        cuenta.start();
        pasan(3);
        assertEquals("S7TTTFS7TTTF", eventos.toString());
    }

    @Test
    public void cancelFinishesAtOnce() {
        cuenta.start();
        pasan(1);
        // Cancel adds one more tick and the finish, and nothing follows in the next five seconds.
        cuenta.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("S7TTF", eventos.toString());
        pasan(5);
        assertEquals("S7TTF", eventos.toString());

        // A paused count that is cancelled can be started again.
        cuenta.start();
        pasan(1);
        cuenta.pause();
        // Cancelling a paused count also reports a tick and the finish, after which start runs a
        // full count in three seconds.
        cuenta.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        cuenta.start();
        pasan(3);
        assertEquals("S7TTFS7TPTFS7TTTF", eventos.toString());
    }

    @Test
    public void pauseHoldsAndResumeTicksAtOnce() {
        cuenta.start();
        pasan(1);
        cuenta.pause();
        pasan(5);
        // One tick has used one of the three; the five paused seconds use none.
        assertEquals(2, cuenta.getContador());

        cuenta.resume();
        // Resume ticks at once, taking the count to 1, and the last tick and the finish come one
        // second later.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cuenta.getContador());
        pasan(1);
        assertEquals("S7TPUTTF", eventos.toString());
    }
}
