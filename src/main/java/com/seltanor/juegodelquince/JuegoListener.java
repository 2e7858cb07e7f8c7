package com.seltanor.juegodelquince;

/**
 * Events of a JuegoScreen: moves, the end of a game and the steps of a shuffle.
 */
interface JuegoListener {
    void onMovimientoPartida();

    void onJuegofinalizado(int cuandoFinaliza);

    void onCuadroBarajado(int numDesordenado);

    void onInicioBarajada();

    void onBarajadaFinalizada();

    void onTapIlegal();
}
