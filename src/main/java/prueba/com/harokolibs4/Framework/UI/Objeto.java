package prueba.com.harokolibs4.Framework.UI;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * Base of everything drawn by a VistaFWK: a box placed relative to its parent, with a state.
 * A hidden object neither draws nor takes touches; update runs only in the animating state.
 */
public class Objeto {

    public static final int BASIC = 0;
    public static final int ANIM = 1;
    public static final int HIDE = 3;

    protected VistaFWK vistaFWK;
    private float x, y, ancho, alto;
    private Objeto parent;
    private int id;
    String nombre;
    int estado = BASIC;
    int color;
    int alpha = 255;

    public Objeto(VistaFWK vistaFWK) {
        this.vistaFWK = vistaFWK;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setXY(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getRelX() {
        return x;
    }

    public float getRelY() {
        return y;
    }

    // Absolute position: the parent's plus its own.
    public float getX() {
        return parent == null ? x : parent.getX() + x;
    }

    public float getY() {
        return parent == null ? y : parent.getY() + y;
    }

    public void setAncho(float ancho) {
        this.ancho = ancho;
    }

    public void setAlto(float alto) {
        this.alto = alto;
    }

    public void setAnchoAlto(float ancho, float alto) {
        this.ancho = ancho;
        this.alto = alto;
    }

    public float getAncho() {
        return ancho;
    }

    public float getAlto() {
        return alto;
    }

    public float getCenterX() {
        return getX() + ancho / 2;
    }

    public float getCenterY() {
        return getY() + alto / 2;
    }

    // Bottom edge.
    public float getSuelo() {
        return getY() + alto;
    }

    public void setParent(Objeto parent) {
        this.parent = parent;
    }

    public void setName(String name) {
        nombre = name;
    }

    public void setID(int id) {
        this.id = id;
    }

    public int getID() {
        return id;
    }

    public void setStateBasic() {
        estado = BASIC;
    }

    // Also wakes the frame loop of the VistaFWK.
    public void setStateAnim() {
        estado = ANIM;
        vistaFWK.anima();
    }

    public void setStateHide() {
        estado = HIDE;
    }

    public int getHObjectState() {
        return estado;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void draw(Canvas c) {
    }

    // Called once a frame while in the animating state; time is the frame's time in seconds.
    public void update(double time) {
    }

    // True when the object takes the event.
    public boolean touchEvent(MotionEvent event) {
        return false;
    }

    // How the framework hands a touch to the object; UIPantalla tries its objects first.
    boolean reparte(MotionEvent event) {
        return touchEvent(event);
    }

    boolean contiene(float px, float py) {
        return estado != HIDE && px >= getX() && px < getX() + ancho && py >= getY() && py < getY() + alto;
    }

    RectF caja() {
        return new RectF(getX(), getY(), getX() + ancho, getY() + alto);
    }
}
