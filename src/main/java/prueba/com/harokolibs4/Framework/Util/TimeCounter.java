/*
 * Counts elapsed seconds by posting itself to a main-looper Handler and reposting from each run,
 * so one chain of delayed posts gives one tick a second. Each run adds one to a single long total
 * and hands the listener that total split into days, hours, minutes and seconds, which the getters
 * also derive. start zeroes the total and clears any pending post before arming the first, stop
 * and pause remove the pending post, and resume re-arms only a running count that is paused.
 */
package prueba.com.harokolibs4.Framework.Util;

import android.os.Handler;
import android.os.Looper;

/**
 * Counts up in seconds, one tick per second, on the main thread's Looper.
 */
public class TimeCounter implements Runnable {

    private Handler hnd;
    private long segundos;
    private boolean corriendo;
    private boolean paused;
    private TimeCounterListener listener;

    public TimeCounter(TimeCounterListener listen) {
        hnd = new Handler(Looper.getMainLooper());
        listener = listen;
    }

    /**
     * Sets the count without running it.
     */
    public void inicializaCon(int dias, int horas, int minutos, int segundos) {
        // 24L makes the sum long before it can overflow int. Example: (0, 1, 2, 3) gives
        // ((0*24+1)*60+2)*60+3 = 3723. start sets the total back to 0, so this value holds only
        // until then.
        this.segundos = ((dias * 24L + horas) * 60 + minutos) * 60 + segundos;
    }

    public void start() {
        // Clears a pending post so a repeated start does not leave two chains running, which would
        // tick twice a second.
        hnd.removeCallbacks(this);
        segundos = 0;
        corriendo = true;
        paused = false;
        if (listener != null)
            listener.timeCounterOnStart();
        // The first tick comes one second after start and reports 1 s.
        hnd.postDelayed(this, 1000);
    }

    public void stop() {
        // The total is kept, so the listener and the getters see the time reached.
        hnd.removeCallbacks(this);
        corriendo = false;
        paused = false;
        if (listener != null)
            listener.timeCounterOnStop(segundos);
    }

    // pause and resume only act while a count runs.
    public void pause() {
        if (corriendo && !paused) {
            paused = true;
            hnd.removeCallbacks(this);
        }
    }

    public void resume() {
        if (corriendo && paused) {
            paused = false;
            // A full second is waited again, not what was left of the second the pause cut short.
            hnd.postDelayed(this, 1000);
        }
    }

    public int getDias() {
        // Example: 90061 s gives 1 day, 90061/3600 = 25 % 24 = 1 hour, 1501 % 60 = 1 minute and 1
        // second.
        return (int) (segundos / 86400);
    }

    public int getHoras() {
        return (int) (segundos / 3600 % 24);
    }

    public int getMinutos() {
        return (int) (segundos / 60 % 60);
    }

    public int getSegundos() {
        return (int) (segundos % 60);
    }

    @Override
    public void run() {
        segundos++;
        if (listener != null)
            listener.timeCounterOnTick(getDias(), getHoras(), getMinutos(), getSegundos());
        // Reposting keeps the chain alive; only removeCallbacks in start, stop or pause breaks it.
        hnd.postDelayed(this, 1000);
    }

    public interface TimeCounterListener {
        void timeCounterOnTick(int dia, int hora, int minuto, int segundo);

        void timeCounterOnStop(long segundos);

        void timeCounterOnStart();
    }
}
