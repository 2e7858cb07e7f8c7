/*
 * Adds an integer dato to the Cuadro cell, with a copy constructor and a compact console print.
 */
package com.seltanor.juegodelquince;

import prueba.com.harokolibs4.Framework.Panel.Cuadro;

class CuadroModelo extends Cuadro {
    protected int dato;

    public CuadroModelo() {
        super();
    }

    public CuadroModelo(CuadroModelo c) {
        this.x = c.x;
        this.y = c.y;
        this.valor = c.valor;
        this.dato = c.dato;

    }

    @Override
    public void shortPrint()
    {
        String l;
        switch(valor)
        {
            case VACIA:  l = "."; break;
            case ANY  :  l = "@"; break;
            default   :  l = valor.toString(); break;
        }

        System.out.print(l.charAt(0));
        // Zero-pads to two digits, so a dato of 7 prints " 07".
        System.out.print(" "+((dato<10)?"0":"")+dato);
    }
}
