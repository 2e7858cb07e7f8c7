/*
 * Robolectric tests of TimeCounter: its listener counts ticks, starts and stops and keeps the last
 * hours:minutes:seconds it was given, while the main looper's clock moves by whole seconds. They
 * check ticking, restart, pause and resume, and that pause and resume do nothing on a count that
 * is not running.
 */
package prueba.com.harokolibs4.Framework.Util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeCounterTest {

    private int ticks, starts, stops;
    private String ultimo = "";

    private final TimeCounter counter = new TimeCounter(new TimeCounter.TimeCounterListener() {
        @Override
        public void timeCounterOnTick(int dia, int hora, int minuto, int segundo) {
            ticks++;
            ultimo = hora + ":" + minuto + ":" + segundo;
        }

        @Override
        public void timeCounterOnStop(long segundos) {
            stops++;
        }

        @Override
        public void timeCounterOnStart() {
            starts++;
        }
    });

    private static void pasan(int segundos) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(segundos));
    }

    @Test
    public void countsEachSecondAndStartRestartsFromZero() {
        counter.start();
        // 61 seconds give 61 ticks, the last one 1 minute 1 second.
        pasan(61);
        assertEquals(61, ticks);
        assertEquals("0:1:1", ultimo);
        assertEquals(1, counter.getMinutos());

        // A second start counts from 0 again: two seconds later minutes are 0 and seconds 2.
        counter.start();
        pasan(2);
        assertEquals(2, starts);
        assertEquals(0, counter.getMinutos());
        assertEquals(2, counter.getSegundos());
    }

    @Test
    public void pauseHoldsAndResumeGoesOn() {
        counter.start();
        pasan(3);
        counter.pause();
        // Ten paused seconds add nothing; after resume, two seconds add two.
        pasan(10);
        assertEquals(3, counter.getSegundos());

        counter.resume();
        pasan(2);
        assertEquals(5, counter.getSegundos());
    }

    @Test
    public void resumeBeforeStartOrAfterStopDoesNothing() {
        // (0, 1, 2, 3) sets 3723 s, read back as 1 hour and 3 seconds; resume without start ticks
        // nothing.
        counter.inicializaCon(0, 1, 2, 3);
        counter.resume();
        pasan(5);
        assertEquals(0, ticks);
        assertEquals(1, counter.getHoras());
        assertEquals(3, counter.getSegundos());

        // start counts from 0 despite that value, so two seconds give 2; after stop, pause and
        // resume change nothing and only one stop is reported.
        counter.start();
        pasan(2);
        counter.stop();
        counter.pause();
        counter.resume();
        pasan(5);
        assertEquals(1, stops);
        assertEquals(2, counter.getSegundos());
    }
}
