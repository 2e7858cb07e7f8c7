/*
 * Draws a game tile as a bitmap with its integer value printed over it in bold dark-green text.
 */
package com.seltanor.juegodelquince;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;

import prueba.com.harokolibs4.Framework.UI.UIBitmap;
import prueba.com.harokolibs4.Framework.UI.UITexto;
import prueba.com.harokolibs4.Framework.UI.VistaFWK;

class CuadroJuego extends UIBitmap {
    private int data;
    private UITexto texto;
    private int toques;

    public CuadroJuego(VistaFWK vistaFWK, Resources res, int resID) {
        super(vistaFWK, res, resID);
        texto = new UITexto(vistaFWK);
        texto.setTextColor(Color.argb(255, 45, 56, 45));
        texto.setFakeBoldText(true);
        texto.setParent(this);
    }

    public void setData(int data) {
        this.data = data;
        texto.setTamanioTexto(getAncho()/2);
        texto.setTexto("" + data);
        // The text is half the tile width and centred, then nudged left by 10 pixels for
        // multi-digit values (such as "12") or 5 for single digits.
        texto.setXY(getAncho() / 2f - texto.getAncho() / 2f - (texto.getTexto().length()>1?10:5), getAlto() / 2f - texto.getAlto()/2f);
    }

    public int getData() {
        return data;
    }

    @Override
    public void draw(Canvas c) {
        super.draw(c);
        // The number is drawn after the bitmap so it appears on top.
        texto.draw(c);
    }
}
