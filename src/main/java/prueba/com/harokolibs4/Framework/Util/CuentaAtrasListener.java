package prueba.com.harokolibs4.Framework.Util;

/**
 * Events of a CuentaAtras, each with the id it was built with.
 */
public interface CuentaAtrasListener {
    void onCuentaAtrasStart(int id);

    void onCuentaAtrasTick(int id);

    void onCuentaAtrasFinish(int id);

    void onCuentaAtrasReset(int id);

    void onCuentaAtrasPause(int id);

    void onCuentaAtrasResume(int id);
}
