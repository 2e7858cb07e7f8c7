/*
 * Counts down whole seconds on an Android Handler. start posts this Runnable after one second, and
 * each run decrements contador, notifies the listener and reposts itself. When the count reaches
 * zero, finalizar_cuenta reports onCuentaAtrasFinish and restores MAX. pause, resume, cancel and
 * reset work on the pending posts and the salir and paused flags. Every callback carries the ID
 * given at construction, so one listener can tell several countdowns apart.
 */
package prueba.com.harokolibs4.Framework.Util;

import android.os.Handler;

public class CuentaAtras implements Runnable {


    private Handler hnd;
    private int contador;
    private int MAX;
    private boolean salir;
    private boolean paused;
    private int ID;
    private CuentaAtrasListener listener;

    public CuentaAtras(int segs, int id) {
        // The no-argument Handler binds to the constructing thread's Looper, so the object must be
        // created on a thread that has one, and every run happens on that thread.
        hnd = new Handler();
        MAX = segs;
        contador = segs;
        paused = false;
        if (segs < 0)
            throw new IllegalArgumentException("ERROR: El contador debe ser mayor o igual que cero");
        this.ID = id;

    }

    public void setSegundos(int segs) {
        if (!ready())
            throw new IllegalStateException("no es posible cambiar este parametro hasta que no este reseteado el contador");
        else {
            this.MAX = segs;
            this.contador = segs;
        }

    }

    public boolean ready() {
        // Ready means idle at either end of the count: with MAX 3 it is true at 3 or 0, and false
        // at 2, at 1, or while paused.
        return (contador == 0 || contador == MAX) && !paused;
    }

    public void start() {
        if (hnd == null)
            throw new NullPointerException("ERROR: Handler es null");
        salir = false;
        if (ready()) {
            if (listener != null)
                listener.onCuentaAtrasStart(ID);
            hnd.postDelayed(this, 1000);
        }
    }

    public void setOnCuentatrasListener(CuentaAtrasListener listen) {
        this.listener = listen;
    }

    public void cancel() {
        // Setting contador to 1 and posting at once makes the next run reach 0 immediately and
        // finish.
        contador = 1;
        hnd.removeCallbacks(this);
        hnd.post(this);
    }

    public void reset() {
        contador = MAX;
        salir = true;
        hnd.removeCallbacks(this);
        if (this.listener != null)
            this.listener.onCuentaAtrasReset(ID);
        paused = false;
    }

    /**
     * Unlike reset, this leaves contador where it stopped, so ready may stay false until the count
     * is at 0 or MAX.
     */
    public void resetNoInit() {
        salir = true;
        hnd.removeCallbacks(this);
        if (this.listener != null)
            this.listener.onCuentaAtrasReset(ID);
        paused = false;
    }

    public void resume() {
        this.paused = false;
        this.salir = false;
        // The post has no delay, so the first tick after resuming comes at once rather than a full
        // second later.
        hnd.post(this);
        if (this.listener != null)
            this.listener.onCuentaAtrasResume(ID);
    }

    public void pause() {
        this.paused = true;
        this.salir = true;
        hnd.removeCallbacks(this);
        if (this.listener != null)
            this.listener.onCuentaAtrasPause(ID);

    }

    public boolean isPaused() {
        return this.paused;
    }

    public int getContador() {
        return this.contador;
    }

    public void destroy() {
        this.salir = true;
        this.hnd.removeCallbacks(this);
        // After destroy, start throws the NullPointerException it checks for.
        this.hnd = null;
        this.listener = null;
    }

    @Override
    public void run() {
        if (contador > 0) {
            contador--;
            if (listener != null)
                listener.onCuentaAtrasTick(ID);
            if (contador > 0) {
                hnd.removeCallbacks(this);
                hnd.postDelayed(this, 1000);
                // If salir is set, the repost just made is withdrawn, which ends the chain of
                // runs.
                if(salir)
                    hnd.removeCallbacks(this);
            } else
                finalizar_cuenta();
        }
    }

    private void finalizar_cuenta() {
        if (listener != null)
            listener.onCuentaAtrasFinish(ID);
        // Restoring MAX and clearing a pause (a paused count that is cancelled) makes ready() true
        // again, so start can rerun the countdown.
        contador = MAX;
        this.salir = true;
        this.paused = false;
    }
}
