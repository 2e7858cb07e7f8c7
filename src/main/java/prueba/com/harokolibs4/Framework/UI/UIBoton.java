/*
 * Draws a rectangle in color or colorPulsado, then the bitmap and the label over it, and turns
 * touches into listener calls. UIPantalla.reparte passes it only events whose point lies in its
 * box. touchEvent sets pulsado on the press and clears it on the release, and draw reads pulsado
 * to pick its colours. An active button calls its listener on those events, so setUiTouchListener
 * must come before any touch.
 */
package prueba.com.harokolibs4.Framework.UI;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;

/**
 * A button: its colour, an optional bitmap scaled to its box and a centred label. A press inside
 * shows it pressed and calls TouchDown; the release inside calls TouchUp. A deactivated button is
 * drawn at a third of its alpha and takes no touch.
 */
public class UIBoton extends Objeto {

    public enum UIBotonEstado {NORMAL, PULSADO}

    public interface UIBotonTouchListener {
        void onUIBotonTouchDownInside(Objeto boton);

        void onUIBotonTouchUpInside(Objeto boton);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Indexed by UIBotonEstado ordinal, NORMAL 0 and PULSADO 1, matching the pulsado ? 1 : 0 in
     * draw.
     */
    private final int[] textColor = {Color.BLACK, Color.BLACK};
    private int colorPulsado = Color.GRAY;
    private String label;
    private Bitmap bitmap;
    private boolean activado = true;
    private boolean pulsado;
    private UIBotonTouchListener listener;

    public UIBoton(VistaFWK vistaFWK) {
        super(vistaFWK);
    }

    public void setTextLabel(String label) {
        this.label = label;
    }

    public void setTamanioTexto(float tamanio) {
        paint.setTextSize(tamanio);
    }

    public void setTypeFace(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public void setColor(int normal, int pulsado) {
        setColor(normal);
        colorPulsado = pulsado;
    }

    public void setTextColor(int color, UIBotonEstado estado) {
        textColor[estado.ordinal()] = color;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setActivado(boolean activado) {
        this.activado = activado;
    }

    public void setUiTouchListener(UIBotonTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void draw(Canvas c) {
        RectF r = caja();
        pinta(pulsado ? colorPulsado : color);
        c.drawRect(r, paint);
        if (bitmap != null) {
            pinta(Color.BLACK); // Only its alpha counts for the bitmap.
            c.drawBitmap(bitmap, null, r, paint);
        }
        if (label != null) {
            pinta(textColor[pulsado ? 1 : 0]);
            // The baseline sits at the centre minus half of ascent plus descent: with ascent -30
            // and descent 8 it is 11 below the centre.
            c.drawText(label, getCenterX() - paint.measureText(label) / 2,
                    getCenterY() - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    private void pinta(int color) {
        paint.setColor(color);
        // Runs after setColor, which takes its alpha from the colour, so an opaque 255 becomes 85.
        if (!activado)
            paint.setAlpha(paint.getAlpha() / 3);
    }

    @Override
    public boolean touchEvent(MotionEvent event) {
        // Returning false lets UIPantalla.reparte try the objects below, then the screen itself.
        if (!activado)
            return false;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pulsado = true;
            listener.onUIBotonTouchDownInside(this);
        } else if (event.getAction() == MotionEvent.ACTION_UP && pulsado) {
            pulsado = false;
            listener.onUIBotonTouchUpInside(this);
        }
        return true;
    }
}
