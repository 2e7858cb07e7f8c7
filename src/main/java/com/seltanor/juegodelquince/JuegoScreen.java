/*
 * Runs a sliding-tile puzzle on a square grid of 3, 4 or 5 cells per side, keeping a PanelJuego
 * model of numbers plus one sprite per numbered tile. inicializaPantalla sizes the cells, builds
 * model and sprites, and starts a self-feeding shuffle: baraja picks a cell in line with the empty
 * one and fakes a tap, procesaAccionTouch updates the model at once and enters the animation
 * state, and update slides the sprites one cell before launching the next shuffle move. Player
 * taps take the same path once shuffling ends and the tiles are unlocked. Progress goes out
 * through JuegoListener, ending with a check that the numbers are in order.
 */
package com.seltanor.juegodelquince;

import android.graphics.Point;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import prueba.com.harokolibs4.Framework.Panel.Cuadro;
import prueba.com.harokolibs4.Framework.Panel.Panel;
import prueba.com.harokolibs4.Framework.Panel.TipoFicha;
import prueba.com.harokolibs4.Framework.UI.FWCONFIG;
import prueba.com.harokolibs4.Framework.UI.UIPantalla;
import prueba.com.harokolibs4.Framework.UI.VistaFWK;

class JuegoScreen extends UIPantalla {

    /**
     * Grid cell of the last ACTION_DOWN; set to -1,-1 by setTipoJuego until a touch arrives.
     */
    private Point cuadroDown = new Point();
    /**
     * Sprites sliding in the current move; refilled in place by getCuadrosJuegoDesplazar.
     */
    private List<CuadroJuego> lObjetosDesplazar = new ArrayList<CuadroJuego> ();
    private PanelJuego panel;
    /**
     * Pixels slid so far in the current move; back to 0 once it reaches cuadroJuegoAncho.
     */
    private int desplazado;
    /**
     * Starts true, so real taps only raise onTapIlegal until setFichasBloqueadas(false) is called.
     */
    private boolean fichasBloqueadas = true;
    /**
     * Shuffle moves still to run; while above 0, real touches are ignored and update uses the
     * faster step.
     */
    private int barajasPendientes;
    /**
     * Cell chosen by the previous baraja call, compared with each new random pick.
     */
    private Cuadro lastCuadroBarajado = new Cuadro();
    private int numCuadrosFila;
    private float cuadroJuegoAncho;
    private float cuadroJuegoAlto;
    private int pixelsMovimiento;
    private int pixelsDesplazamiento;
    private int pixelsDesplazamientoBaraja;
    private int numCuadrosJuego;
    private LocationData.Data location;
    private TipoJuego tipoJuego;

    private JuegoListener juegoListener;

    public void setJuegoListener(JuegoListener juegoListener){this.juegoListener = juegoListener;}

    public void setTipoJuego(TipoJuego tipo){
        tipoJuego = tipo;
        // FACIL gives 9 cells in a 3x3 grid, CLASICO 16 in 4x4, and any other type 25 in 5x5.
        numCuadrosJuego  =  tipoJuego.equals(TipoJuego.FACIL)?9:tipoJuego.equals(TipoJuego.CLASICO)?16:25;
        numCuadrosFila  =  numCuadrosJuego == 9?3:numCuadrosJuego==16?4:5;
        cuadroDown.x = -1;
        cuadroDown.y = -1;
    }

    public TipoJuego getTipoJuego(){
        return tipoJuego;
    }

    public JuegoScreen(VistaFWK vistaFWK, String name) {
        super(vistaFWK, name);
        this.vistaFWK = vistaFWK;

         setTipoJuego(TipoJuego.CLASICO);
    }

    private final VistaFWK vistaFWK;

    @Override
    public void inicializaPantalla(){
        super.inicializaPantalla();
        removeAllObjects();

        desplazado = 0;
        lastCuadroBarajado.x = -1;
        lastCuadroBarajado.y = -1;
        barajasPendientes = 0;
        // For a 400 px wide screen with 4 cells per row: cells of 100 px, a normal step of 25 px
        // (4 frames per move) and a shuffle step of 33 px.
        this.cuadroJuegoAncho = getAncho() / numCuadrosFila;
        this.cuadroJuegoAlto = getAlto() / numCuadrosFila;
        pixelsDesplazamiento = (int)(cuadroJuegoAncho/4);
        pixelsDesplazamientoBaraja = (int)(cuadroJuegoAncho/3);
        inicializaPanelesJuego();
    }

    private Point getCuadroByScreenXY (float screencoordX, float screencoordY){

        Point cuadro = new Point();

        // The modulo keeps the index within 0..numCuadrosFila-1 even for a touch on or past the
        // right or bottom edge.
        cuadro.x = (int)((screencoordX-getX())/cuadroJuegoAncho)%numCuadrosFila;
        cuadro.y = (int)((screencoordY-getY())/cuadroJuegoAlto)%numCuadrosFila;

        return cuadro;
    }

    @Override
    public boolean touchEvent(MotionEvent event) {

        super.touchEvent(event);

        if (fichasBloqueadas) {
            if (juegoListener != null && (event.getAction() == MotionEvent.ACTION_DOWN)) {
                juegoListener.onTapIlegal();
            }
            return true;
        }

        // Shuffle moves come through tocaCuadro, which calls procesaAccionTouch directly, so this
        // guard and the two around it block only real touches.
        if (barajasPendientes > 0){
            return true;
        }

        // no se procesan toques mientras hay una animación en curso
        if (getHObjectState() == ANIM || getHObjectState() == 2){
            return true;
        }

        procesaAccionTouch(event);

        return true;
    }

    private void procesaAccionTouch(MotionEvent event) {
        float screenCoordX = event.getX();
        float screenCoordY = event.getY();

        if (event.getAction() == MotionEvent.ACTION_DOWN){

            cuadroDown = getCuadroByScreenXY (screenCoordX, screenCoordY);

            // Touching the empty cell (dato 0) starts no move.
            if (panel.getCuadro(cuadroDown.x, cuadroDown.y).dato == 0) {
                return;
            }

            // A null result from LocationData means the touched cell cannot move, and the board
            // stays as it is.
            location = new LocationData(panel.getCuadro(cuadroDown.x, cuadroDown.y),panel).get();

            if (location != null) {
                // getCuadrosJuegoDesplazar returns this same field, so this only confirms the
                // refilled list.
                lObjetosDesplazar = getCuadrosJuegoDesplazar(location.lCuadros);
                // The model is updated before the animation starts, so fichasOrdenadas and the
                // next baraja already see the final positions while the sprites are still sliding.
                sincronizaPanel(location, cuadroDown);
                setStateAnim();
            }
        }
    }

    public void setFichasBloqueadas (boolean state){

        fichasBloqueadas = state;
    }


    public boolean getFichasBloqueadas (){

        return fichasBloqueadas;
    }


    /**
     * Writes the moved cells into the panel one step along the direction, then marks the touched
     * cell empty.
     */
    private void sincronizaPanel(LocationData.Data location, Point cuadro) {
        CuadroModelo cuadroVacio = new CuadroModelo();
        cuadroVacio.valor = TipoFicha.NUMERO;

        List<CuadroModelo> origen = new ArrayList<>();

        // The loop reads from copies taken before any SetCuadro call, so earlier writes cannot
        // change the positions and numbers still to be read.
        for (Cuadro c : location.lCuadros){
           origen.add(new CuadroModelo((CuadroModelo)c));
        }

        for (CuadroModelo objeto : origen) {

            // Reads the field this.location, which procesaAccionTouch has just set to the same
            // object passed in as location.
            switch (this.location.tipoDireccion) {
                case ESTE:
                    cuadroVacio.x = objeto.x + 1;
                    cuadroVacio.y = objeto.y;
                    cuadroVacio.dato = objeto.dato;
                    break;
                case OESTE:
                    cuadroVacio.x = objeto.x - 1;
                    cuadroVacio.y = objeto.y;
                    cuadroVacio.dato = objeto.dato;
                    break;
                case NORTE:
                    cuadroVacio.x = objeto.x;
                    cuadroVacio.y = objeto.y - 1;
                    cuadroVacio.dato = objeto.dato;
                    break;

                case SUR:
                    cuadroVacio.x = objeto.x;
                    cuadroVacio.y = objeto.y + 1;
                    cuadroVacio.dato = objeto.dato ;
                    break;
            }
            panel.SetCuadro(cuadroVacio);
        }

        //el cuadro seleccionado pasa a estar vacío
        cuadroVacio = new CuadroModelo();
        cuadroVacio.valor = TipoFicha.VACIA;
        cuadroVacio.dato  = 0;
        cuadroVacio.x = cuadro.x;
        cuadroVacio.y = cuadro.y;

        panel.SetCuadro(cuadroVacio);
    }


    /**
     * Looks up each moving cell's sprite by its number, reusing the field list instead of
     * allocating a new one.
     */
    private List<CuadroJuego> getCuadrosJuegoDesplazar(List<Cuadro> origen) {
        if (!lObjetosDesplazar.isEmpty()){
            lObjetosDesplazar.clear();
        }
        for (Cuadro objeto : origen) {
            // Sprites are looked up by the name "c" + number given in inicializaPanelesJuego.
            lObjetosDesplazar.add((CuadroJuego)getObjetoByString("c" + ((CuadroModelo)objeto).dato));
        }
        return lObjetosDesplazar;
    }

    @Override
    public void update(double time) {
        super.update(time);

        if (barajasPendientes > 0){
            pixelsMovimiento = pixelsDesplazamientoBaraja;
        }
        else{
            pixelsMovimiento = pixelsDesplazamiento;
        }

        // Advances by one step every frame and applies that step to each sprite in
        // lObjetosDesplazar.
        desplazado += pixelsMovimiento;

        for (CuadroJuego objeto : lObjetosDesplazar) {
            switch (this.location.tipoDireccion) {
                case ESTE:
                    objeto.setX(objeto.getRelX() + pixelsMovimiento);
                    // Overshoot correction: with 100 px cells and a 33 px shuffle step, the fourth
                    // frame reaches 132, so the sprite is pulled back 32 px and the total move is
                    // exactly 100.
                    if (desplazado > cuadroJuegoAncho) {
                        objeto.setX(objeto.getRelX() - (desplazado - cuadroJuegoAncho));
                    }
                    break;
                case OESTE:
                    objeto.setX(objeto.getRelX() - pixelsMovimiento);
                    if (desplazado > cuadroJuegoAncho) {
                        objeto.setX(objeto.getRelX() + (desplazado - cuadroJuegoAncho));
                    }
                    break;
                case NORTE:
                    objeto.setY(objeto.getRelY() - pixelsMovimiento);
                    if (desplazado > cuadroJuegoAncho) {
                        objeto.setY(objeto.getRelY() + (desplazado - cuadroJuegoAncho));
                    }
                    break;
                case SUR:
                    objeto.setY(objeto.getRelY() + pixelsMovimiento);
                    if (desplazado > cuadroJuegoAncho) {
                        objeto.setY(objeto.getRelY() - (desplazado - cuadroJuegoAncho));
                    }
                    break;
            }
        }

        // A full cell has been covered: the move ends, the screen returns to its basic state and
        // one pending shuffle is counted off.
        if (desplazado >= cuadroJuegoAncho){
            desplazado = 0;
            setStateBasic();
            //baraja al azar un cuadro.

            barajasPendientes --;
            // When the count drops from 1 to 0 the shuffle is reported finished; the last shuffle
            // move then also falls into the else branch below.
            if ( barajasPendientes == 0){
                if (juegoListener!=null){
                    juegoListener.onBarajadaFinalizada();
                }
            }
            if (barajasPendientes>0) {
                baraja(panel);
                if (juegoListener != null){
                    juegoListener.onCuadroBarajado(barajasPendientes);
                }
            }else{
                if (juegoListener != null){
                    // Only moves made with unlocked tiles count as player moves and can end the
                    // game.
                    if (!fichasBloqueadas) {
                        juegoListener.onMovimientoPartida();
                        if (fichasOrdenadas()){
                            juegoListener.onJuegofinalizado(3);
                        }
                    }
                }
            }
        }
    }

    /**
     * Solved when panel indices 0..n-2 hold 1..n-1; e.g. for 3x3, cells 0 to 7 must hold 1 to 8,
     * which leaves the last cell for the empty one.
     */
    public boolean fichasOrdenadas (){
        for (int i = 0; i < numCuadrosJuego-1; i++) {
            if (((CuadroModelo) panel.getCuadro(i)).dato != (i + 1)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds an ACTION_DOWN at the given point and processes it as a tap, skipping the guards in
     * touchEvent.
     */
    private void tocaCuadro(Point xy){
        MotionEvent b = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN , xy.x , xy.y , 0 , 0 , 0 ,  0 , 0 , 0 ,  0);
        procesaAccionTouch(b);
        // Events taken from MotionEvent.obtain go back to the pool once used.
        b.recycle();
    }

    /**
     * Returns a point 10 px inside the cell's top-left corner; with 100 px cells and origin 0,0,
     * cell (2,1) gives (210,110), which getCuadroByScreenXY maps back to (2,1).
     */
    private Point getCuadroJuegoXYbyCuadroModelo(Cuadro modelo){

        Point cuadroXY = new Point();

        cuadroXY.x = (int)cuadroJuegoAncho*modelo.x+(int)getX()+ 10;
        cuadroXY.y = (int)cuadroJuegoAlto*modelo.y+(int)getY()+ 10;

        return cuadroXY;
    }

    /**
     * Candidates are whatever the panel reports in the empty cell's row and column, taking the
     * first VACIA cell as the empty one.
     */
    private List<Cuadro> getCuadrosSusceptibles(Panel panel){

       List<Cuadro> cuadrosSelect = new ArrayList<>();

       Cuadro cuadroVacio = panel.getListaCuadros(TipoFicha.VACIA).get(0);

       cuadrosSelect.addAll(panel.getHorizontal(cuadroVacio));
       cuadrosSelect.addAll(panel.getVertical(cuadroVacio));

        return cuadrosSelect;
    }

    /**
     * A fresh Random is made for each shuffle move.
     */
    private void baraja(Panel panelJuego){

        Random aleatorio = new Random();
        Cuadro cuadroAselect;
        List<Cuadro> cuadrosSusceptibles = getCuadrosSusceptibles(panelJuego);

        while (true) {

            cuadroAselect = cuadrosSusceptibles.get(aleatorio.nextInt(cuadrosSusceptibles.size()));

            // Any non-empty cell ends the loop at once; an empty-cell pick is accepted only when
            // both its x and y differ from the previous pick.
            if (!cuadroAselect.valor.equals(TipoFicha.VACIA) ||
                    (cuadroAselect.x != lastCuadroBarajado.x) &&
                            (cuadroAselect.y != lastCuadroBarajado.y)) {
                    break;
                }
        }

        lastCuadroBarajado = cuadroAselect;

        // The pick is played by tapping its screen position, so the shuffle follows the same model
        // and animation path as a player move.
        tocaCuadro(getCuadroJuegoXYbyCuadroModelo(cuadroAselect));

    }

    private void inicializaPanelesJuego(){

        int i = 0;

        panel = new PanelJuego(numCuadrosFila, numCuadrosFila);

        //Inicia la lista de cuadrosModelo con los números en orden.
        while (i < numCuadrosJuego) {

            CuadroModelo objeto = new CuadroModelo();

            // Each cell takes its position from the panel's index order and the number index+1.
            objeto.x = panel.getCuadro(i).x;
            objeto.y = panel.getCuadro(i).y;
            i++;
            objeto.dato = i;
            objeto.valor = TipoFicha.NUMERO;

            panel.SetCuadro(objeto);
        }

        //inicializa el cuadro vacío en la última posición
        CuadroModelo objeto = new CuadroModelo();

        // The bottom-right cell is overwritten as the empty one, so the last number never gets a
        // sprite.
        objeto.x = numCuadrosFila-1;
        objeto.y = numCuadrosFila-1;
        objeto.dato = 0;
        objeto.valor = TipoFicha.VACIA;

        panel.SetCuadro(objeto);

        //ancho y alto de cada pieza del juego
        float anchoPieza = getAncho() / numCuadrosFila;
        float altoPieza = getAlto() / numCuadrosFila;


        // Sprites are laid out row by row; col wraps after numCuadrosFila cells to start the next
        // row.
        int x = 0;
        int y = 0;
        int col = 0;

        //genera la lista de cuadros de juego a partir de la lista de cuadrosModelo
        for (i = 0; i < numCuadrosJuego; i++) {

            int valor = ((CuadroModelo) panel.getCuadro(i)).dato;

            if (valor != 0) {

                CuadroJuego cuadroJuego = new CuadroJuego(this.vistaFWK, FWCONFIG.activity.getResources(),  R.drawable.ficha);
                cuadroJuego.setAnchoAlto(anchoPieza, altoPieza);
                cuadroJuego.setData(valor);

                cuadroJuego.setXY(x, y);

                cuadroJuego.setName("c" + valor);

                addObjeto(cuadroJuego);
            }

            if (col == (numCuadrosFila-1)) {
                y += altoPieza;
                x = 0;
                col = 0;
            }
            else {
                // x and y are ints, so each += drops the fraction: with 133.3 px pieces, x runs 0,
                // 133, 266.
                x += anchoPieza;
                col++;
            }
        }

        // Shuffle length grows with the grid: 39 moves for 3x3, 52 for 4x4, 65 for 5x5, counting
        // the call just below.
        barajasPendientes = 13 * numCuadrosFila;

        if (juegoListener != null){
            juegoListener.onInicioBarajada();
        }

        baraja(panel);
    }

    /**
     * Clears pending shuffles and sprites and locks the tiles, so leftover touches only report
     * illegal taps.
     */
    public void destroy() {
        barajasPendientes = 0;
        setStateBasic();
        fichasBloqueadas = true;
        removeAllObjects();
    }
}
