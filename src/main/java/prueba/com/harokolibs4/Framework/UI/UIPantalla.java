package prueba.com.harokolibs4.Framework.UI;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * A screen: a box with a background, an optional border and the objects added to it, drawn in the
 * order they were added.
 */
public class UIPantalla extends Objeto {

    private final List<Objeto> objetos = new ArrayList<>();
    private final Paint paint = new Paint();
    private int colorBorde;
    private float anchoBorde;

    public UIPantalla(VistaFWK vistaFWK, String name) {
        super(vistaFWK);
        setName(name);
    }

    /**
     * Called by VistaFWK.addScreen, or by addObjeto of the parent screen. Keeps the objects it has.
     */
    public void inicializaPantalla() {
    }

    public void addObjeto(Objeto o) {
        o.setParent(this);
        objetos.add(o);
        if (o instanceof UIPantalla)
            ((UIPantalla) o).inicializaPantalla();
    }

    public void removeAllObjects() {
        objetos.clear();
    }

    // Looks in child screens too.
    public Objeto getObjetoByString(String name) {
        return busca(objetos, name);
    }

    public void setBackGroundColor(int color) {
        setColor(color);
    }

    public void setDecorationBorder(int color, float ancho) {
        colorBorde = color;
        anchoBorde = ancho;
    }

    // Takes the screen off its VistaFWK.
    public void Close() {
        vistaFWK.pantallas.remove(this);
    }

    @Override
    public void draw(Canvas c) {
        RectF r = caja();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        c.drawRect(r, paint);
        if (anchoBorde > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(anchoBorde);
            paint.setColor(colorBorde);
            c.drawRect(r, paint);
        }
        // Objects draw at their absolute position.
        for (Objeto o : objetos)
            if (o.estado != HIDE)
                o.draw(c);
    }

    @Override
    public void update(double time) {
        for (Objeto o : new ArrayList<>(objetos))
            if (o.estado == ANIM)
                o.update(time);
    }

    // The objects under the point get the event first; touchEvent only when none took it.
    @Override
    boolean reparte(MotionEvent event) {
        return reparte(objetos, event) || touchEvent(event);
    }

    /**
     * Hands the event to the visible objects of lista whose box holds its point, top (last added)
     * first, until one takes it. Works on a copy, so a listener may close or remove objects.
     */
    static boolean reparte(List<? extends Objeto> lista, MotionEvent event) {
        List<Objeto> copia = new ArrayList<>(lista);
        for (int i = copia.size() - 1; i >= 0; i--)
            if (copia.get(i).contiene(event.getX(), event.getY()) && copia.get(i).reparte(event))
                return true;
        return false;
    }

    static Objeto busca(List<? extends Objeto> lista, String name) {
        for (Objeto o : lista) {
            Objeto r = name.equals(o.nombre) ? o
                    : o instanceof UIPantalla ? ((UIPantalla) o).getObjetoByString(name) : null;
            if (r != null)
                return r;
        }
        return null;
    }
}
