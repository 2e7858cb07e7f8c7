/*
 * Builds a screen showing a best time and a best touch count as centred white text, with a medal
 * image above them and two square image buttons at the left and right edges. Releasing a finger
 * inside a button forwards that button's ID to the registered listener. inicializaPantalla must
 * run before setTiempoMejor, setToquesMejor or botonesActivados, because those use the widgets it
 * creates. The touch-count line is positioned from the time line's bottom, so it must be laid out
 * after the time text.
 */
package com.seltanor.juegodelquince;

import android.graphics.BitmapFactory;
import android.graphics.Color;

import prueba.com.harokolibs4.Framework.UI.FWCONFIG;
import prueba.com.harokolibs4.Framework.UI.Objeto;
import prueba.com.harokolibs4.Framework.UI.UIBitmap;
import prueba.com.harokolibs4.Framework.UI.UIBoton;
import prueba.com.harokolibs4.Framework.UI.UIPantalla;
import prueba.com.harokolibs4.Framework.UI.UITexto;
import prueba.com.harokolibs4.Framework.UI.VistaFWK;

public class CintaScreen extends UIPantalla implements UIBoton.UIBotonTouchListener {
    private UITexto mejorTiempo;
    private UITexto mejorToques;
    private UIBoton bRepetir;
    private UIBoton bAtras;
    private UIBitmap records;
    private CintaScreenListener listener;
    private VistaFWK hk;


    public CintaScreen(VistaFWK vistaFWK, String ID) {
        super(vistaFWK, ID);
        hk = vistaFWK;

    }

    public void setListener(CintaScreenListener listener) {
        this.listener = listener;
    }
    @Override
    public void inicializaPantalla() {
        super.inicializaPantalla();

        mejorTiempo = new UITexto(hk);
        mejorTiempo.setTextColor(Color.WHITE);
        mejorTiempo.setTypeFace(QuinceApp.Cabintypeface);
        // Text height is 19% of the screen height, so the font scales with the display.
        mejorTiempo.setTamanioTexto(getAlto() * 0.19f);
        mejorTiempo.setTexto("0h:00m:00s");
        // The text is centred on both axes. For example, on a 1920-wide screen with 400-wide text,
        // x = 960 − 200 = 760.
        mejorTiempo.setXY(getAncho() / 2f - mejorTiempo.getAncho() / 2f, getAlto() / 2f - mejorTiempo.getAlto()/2f);


        mejorToques = new UITexto(hk);
        mejorToques.setTextColor(Color.WHITE);
        mejorToques.setTypeFace(QuinceApp.Cabintypeface);
        mejorToques.setTamanioTexto(getAlto() * 0.19f);
        mejorToques.setTexto("000");
        // Sits below the time line: y is the time line's bottom plus 1.2 times this line's own
        // height.
        mejorToques.setXY(getAncho() / 2f - mejorToques.getAncho() / 2f, mejorTiempo.getSuelo() + mejorToques.getAlto()*1.2f);


        bAtras = new UIBoton(hk);
        // Both buttons are squares whose side is 60% of the screen height.
        bAtras.setAlto(getAlto()*0.6f);
        bAtras.setAncho(getAlto()*0.6f);
        bAtras.setBitmap(BitmapFactory.decodeResource(FWCONFIG.activity.getResources(), R.drawable.left));
        bAtras.setUiTouchListener(this);
        bAtras.setColor(Color.GRAY, Color.LTGRAY);
        bAtras.setTextColor(Color.LTGRAY, UIBoton.UIBotonEstado.NORMAL);
        // This ID is what onBotonPulsado receives: 1 for this left-arrow button and 2 for the loop
        // button.
        bAtras.setID(1);
        bAtras.setTamanioTexto(bAtras.getAlto() * 0.8f);

        bRepetir = new UIBoton(hk);
        bRepetir.setAlto(getAlto()*0.6f);
        bRepetir.setAncho(getAlto()*0.6f);
        bRepetir.setBitmap(BitmapFactory.decodeResource(FWCONFIG.activity.getResources(), R.drawable.loop));
        bRepetir.setUiTouchListener(this);
        bRepetir.setColor(Color.GRAY, Color.LTGRAY);
        bRepetir.setTextColor(Color.LTGRAY, UIBoton.UIBotonEstado.NORMAL);
        bRepetir.setID(2);
        bRepetir.setTamanioTexto(bRepetir.getAlto() * 0.8f);

        records = new UIBitmap(vistaFWK, FWCONFIG.activity.getResources(), R.drawable.medal);
        records.setAnchoAlto(getAlto()/3,getAlto()/3);
        // The medal is raised above the time text by 1.1 of its own height, so its position
        // depends on mejorTiempo being laid out first.
        records.setXY(mejorTiempo.getCenterX() - records.getCenterX(), mejorTiempo.getY() - records.getAlto()*1.1f);

        // The button is right-aligned with a 30-pixel margin and vertically centred, mirroring
        // bAtras on the left.
        bRepetir.setXY(getAncho() - bRepetir.getAncho()-30, getAlto() / 2 - bRepetir.getAlto() / 2);
        bAtras.setXY(30, getAlto() / 2 - bAtras.getAlto() / 2);

        addObjeto(mejorTiempo);
        addObjeto(mejorToques);
        addObjeto(bRepetir);
        addObjeto(bAtras);
        addObjeto(records);

    }

    /**
     * Re-centres the text after changing it, because its width changes with the string.
     */
    public void setTiempoMejor(String text) {
        mejorTiempo.setTexto(text);
        mejorTiempo.setXY(getAncho() / 2f - mejorTiempo.getAncho() / 2f, getAlto() / 2f - mejorTiempo.getAlto()/2f);
    }

    public void setToquesMejor(String text) {
        mejorToques.setTexto(text);
        // Recomputed from mejorTiempo's bottom, so call this again after setTiempoMejor if the
        // time text's height changes.
        mejorToques.setXY(getAncho() / 2f - mejorToques.getAncho() / 2f, mejorTiempo.getSuelo() + mejorToques.getAlto()*1.2f);
    }

    @Override
    public void onUIBotonTouchDownInside(Objeto btn) {

    }

    @Override
    public void onUIBotonTouchUpInside(Objeto btn) {
        // With no listener set, presses are silently dropped.
        if (listener != null) listener.onBotonPulsado(btn.getID());
    }

    /**
     * Switches both buttons on or off together.
     */
    public void botonesActivados(boolean enable) {
        bRepetir.setActivado(enable);
        bAtras.setActivado(enable);
    }

    public interface CintaScreenListener {
        void onBotonPulsado(int id);
    }
}
