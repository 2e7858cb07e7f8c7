package prueba.com.harokolibs4.Framework.UI;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * One line of text, (x, y) being its top-left. Its width and height are those of the text as
 * measured with its size and typeface, so they change with each setter.
 */
public class UITexto extends Objeto {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String texto = "";

    public UITexto(VistaFWK vistaFWK) {
        super(vistaFWK);
    }

    public void setTexto(String texto) {
        this.texto = texto;
        mide();
    }

    public String getTexto() {
        return texto;
    }

    public void setTamanioTexto(float tamanio) {
        paint.setTextSize(tamanio);
        mide();
    }

    public void setTextColor(int color) {
        paint.setColor(color);
    }

    public void setTypeFace(Typeface typeface) {
        paint.setTypeface(typeface);
        mide();
    }

    public void setFakeBoldText(boolean bold) {
        paint.setFakeBoldText(bold);
        mide();
    }

    private void mide() {
        setAnchoAlto(paint.measureText(texto), paint.descent() - paint.ascent());
    }

    @Override
    public void draw(Canvas c) {
        c.drawText(texto, getX(), getY() - paint.ascent(), paint);
    }
}
