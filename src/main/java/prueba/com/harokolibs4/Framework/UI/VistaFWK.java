package prueba.com.harokolibs4.Framework.UI;

import android.app.Activity;
import android.graphics.Canvas;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import prueba.com.harokolibs4.Framework.HarokoApp;
import prueba.com.harokolibs4.Framework.Struct.RelativosTamanios;

/**
 * The View that holds the screens, stacked in the order they were added. It runs a frame loop on
 * the Choreographer while a screen is in the animating state: each frame updates those screens,
 * then redraws.
 */
public class VistaFWK extends View implements Choreographer.FrameCallback {

    final List<UIPantalla> pantallas = new ArrayList<>();
    private final int colorFondo;
    private HarokoApp app;
    private boolean iniciada;
    private boolean enBucle;

    // colorFondo is the ARGB colour the view is cleared to before each draw.
    public VistaFWK(Activity activity, int colorFondo) {
        super(activity);
        FWCONFIG.activity = activity;
        FWCONFIG.resources = activity.getResources();
        this.colorFondo = colorFondo;
    }

    public void setAppListener(HarokoApp app) {
        this.app = app;
    }

    /**
     * Puts the screen on top and initialises it.
     */
    public void addScreen(UIPantalla pantalla) {
        pantallas.add(pantalla);
        pantalla.inicializaPantalla();
        invalidate();
    }

    // A screen, or any object inside one, by its name; null when there is none.
    public Objeto getObjetoByString(String name) {
        return UIPantalla.busca(pantallas, name);
    }

    public void invalida() {
        invalidate();
    }

    // Schedules the next frame, once, while attached.
    void anima() {
        if (!enBucle && isAttachedToWindow()) {
            enBucle = true;
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        enBucle = false;
        // A copy: an update may add a screen (the end screen opens from JuegoScreen.update).
        for (UIPantalla p : new ArrayList<>(pantallas))
            if (p.estado == Objeto.ANIM) {
                p.update(frameTimeNanos / 1e9);
                if (p.estado == Objeto.ANIM)
                    anima();
            }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (iniciada || w == 0 || h == 0)
            return;
        iniciada = true;
        FWCONFIG.holderWidth = w;
        FWCONFIG.holderHeight = h;
        // Thresholds between 4:3 (1.33), 3:2 (1.5) to 16:10 (1.6), 16:9 (1.78) and 2:1.
        float r = (float) h / w;
        FWCONFIG.relacionAspectoPortraitHolder = r < 1.42f ? FWCONFIG.PANTALLA_R_A.CORTA
                : r < 1.69f ? FWCONFIG.PANTALLA_R_A.RECTANGULAR
                : r < 1.89f ? FWCONFIG.PANTALLA_R_A.PANORAMICA
                : FWCONFIG.PANTALLA_R_A.SUPERPANORAMICA;
        RelativosTamanios._3_ancho = w / 3f;
        RelativosTamanios._8_ancho = w / 8f;
        RelativosTamanios._18_ancho = w / 18f;
        RelativosTamanios._20_alto = h / 20f;
        app.onHarokoAppStarted();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (iniciada && visibility == VISIBLE)
            app.onHarokoAppResumed();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Choreographer.getInstance().removeFrameCallback(this);
        enBucle = false;
        app.onHarokoAppDestroyed();
    }

    // Visible screens, bottom to top.
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(colorFondo);
        for (UIPantalla p : pantallas)
            if (p.estado != Objeto.HIDE)
                p.draw(canvas);
    }

    /**
     * Hands the event to the visible screens under its point, top first, until one takes it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        UIPantalla.reparte(pantallas, event);
        invalidate();
        return true;
    }
}
