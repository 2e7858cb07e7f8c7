/*
 * Game variants, selected by ordinal from MainActivity's intent extra.
 */
package com.seltanor.juegodelquince;

enum TipoJuego {FACIL,CLASICO,EXTENDED}
