package com.seltanor.juegodelquince;

import prueba.com.harokolibs4.Framework.Panel.Cuadro;

class CuadroModelo extends Cuadro {
    protected int dato;

    public CuadroModelo() {
        super();
    }

    /**
     * Copies position, valor and dato from c.
     */
    public CuadroModelo(CuadroModelo c) {
        CuadroModelo neo = new CuadroModelo();
        neo.x = c.x;
        neo.y = c.y;
        neo.valor = c.valor;
        neo.dato = c.dato;

        this.x = neo.x;
        this.y = neo.y;
        this.valor = neo.valor;
        this.dato = neo.dato;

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
        // dato is padded to two digits, so 7 prints as "07".
        System.out.print(" "+((dato<10)?"0":"")+dato);
    }
}
