package prueba.com.harokolibs4.Framework.UI;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

/**
 * Text with markup, laid out in lines wrapped to the object's width. Words and tags are parted by
 * spaces. Tags: {@code <ret>} and {@code <ret=n>} line breaks, {@code <center>} centres the lines
 * after it, {@code <bold> </bold>}, {@code <font=size> </font>} (back to the base size, matched or
 * not), {@code <color=a,r,g,b>}. The background colour is painted only after
 * setFillColorOnDRaw(true). Text taller than the object is drawn with every size scaled down to fit.
 */
public class UIRichText extends Objeto {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Palabra> linea = new ArrayList<>();
    private String[] tokens = {};
    private float tamanio = 12;
    private int textColor = Color.BLACK;
    private boolean fill;
    // Layout state while drawing; escala multiplies every size.
    private boolean centro;
    private float y, anchoLinea, escala;

    public UIRichText(VistaFWK vistaFWK) {
        super(vistaFWK);
    }

    public void setTexto(String texto) {
        tokens = texto.trim().split("\\s+");
    }

    // Base text size.
    public void setTamanioTexto(float tamanio) {
        this.tamanio = tamanio;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTypeFace(Typeface typeface) {
        paint.setTypeface(typeface);
    }

    public void setFillColorOnDRaw(boolean fill) {
        this.fill = fill;
    }

    @Override
    public void draw(Canvas c) {
        if (fill) {
            paint.setColor(color);
            c.drawRect(caja(), paint);
        }
        // Laid out without drawing to find the height that the text needs, then scaled until it fits.
        escala = 1;
        for (float alto = maqueta(null); alto > getAlto(); alto = maqueta(null))
            escala *= getAlto() / alto;
        maqueta(c);
    }

    // Lays out the tokens from the top, drawing them when c is not null; returns their height.
    private float maqueta(Canvas c) {
        float size = tamanio * escala;
        int col = textColor;
        boolean bold = false;
        centro = false;
        y = getY();
        for (String t : tokens) {
            if (t.equals("<ret>")) {
                salto(c, size);
            } else if (t.startsWith("<ret=")) {
                for (int n = Integer.parseInt(valor(t, 5)); n > 0; n--)
                    salto(c, size);
            } else if (t.equals("<center>")) {
                centro = true;
            } else if (t.equals("<bold>")) {
                bold = true;
            } else if (t.equals("</bold>")) {
                bold = false;
            } else if (t.startsWith("<font=")) {
                size = Float.parseFloat(valor(t, 6)) * escala;
            } else if (t.equals("</font>")) {
                size = tamanio * escala;
            } else if (t.startsWith("<color=")) {
                String[] v = valor(t, 7).split(",");
                col = Color.argb(Integer.parseInt(v[0]), Integer.parseInt(v[1]),
                        Integer.parseInt(v[2]), Integer.parseInt(v[3]));
            } else if (!t.isEmpty()) {
                Palabra p = new Palabra(t, size, bold, col);
                estilo(p);
                float ancho = paint.measureText(t);
                float espacio = paint.measureText(" ");
                p.asc = -paint.ascent();
                p.alto = paint.descent() + p.asc;
                // A word that does not fit goes to a new line.
                if (!linea.isEmpty() && anchoLinea + espacio + ancho > getAncho())
                    salto(c, size);
                p.x = linea.isEmpty() ? 0 : anchoLinea + espacio;
                anchoLinea = p.x + ancho;
                linea.add(p);
            }
        }
        salto(c, size);
        return y - getY();
    }

    // The text between the tag's '=' (at desde) and its '>'.
    private static String valor(String tag, int desde) {
        return tag.substring(desde, tag.length() - 1);
    }

    private void estilo(Palabra p) {
        paint.setTextSize(p.size);
        paint.setFakeBoldText(p.bold);
        paint.setColor(p.color);
    }

    // Draws the pending line from y on (when c is not null) and moves y below it; an empty line is
    // as tall as size.
    private void salto(Canvas c, float size) {
        paint.setTextSize(size);
        float asc = 0, alto = linea.isEmpty() ? paint.descent() - paint.ascent() : 0;
        for (Palabra p : linea) {
            asc = Math.max(asc, p.asc);
            alto = Math.max(alto, p.alto);
        }
        float x = getX() + (centro ? (getAncho() - anchoLinea) / 2 : 0);
        for (Palabra p : linea) {
            estilo(p);
            if (c != null)
                c.drawText(p.texto, x + p.x, y + asc, paint);
        }
        y += alto;
        linea.clear();
        anchoLinea = 0;
    }

    private static class Palabra {
        final String texto;
        final float size;
        final boolean bold;
        final int color;
        float x, asc, alto;

        Palabra(String texto, float size, boolean bold, int color) {
            this.texto = texto;
            this.size = size;
            this.bold = bold;
            this.color = color;
        }
    }
}
