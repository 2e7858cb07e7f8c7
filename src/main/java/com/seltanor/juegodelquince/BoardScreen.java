/*
 * Runs the panel around the fifteen-puzzle board: the start button, a ribbon showing the best time
 * and tap count, the live time and tap readouts, and a "shuffling" label. JuegoScreen reports
 * shuffling, moves, illegal taps and the end of a game through the JuegoListener callbacks, and
 * this class updates the texts, the tile lock and the timer in response. The best results are kept
 * in QuinceApp.prefs per game type and loaded into timeComparador and mejorTaps; a finished game
 * is compared against them, then they are overwritten and reloaded. setJuegoScreen must be called
 * before inicializaPantalla, which reads the board's floor and game type.
 */
package com.seltanor.juegodelquince;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.MotionEvent;

import prueba.com.harokolibs4.Framework.Struct.RelativosTamanios;
import prueba.com.harokolibs4.Framework.UI.FWCONFIG;
import prueba.com.harokolibs4.Framework.UI.HKAnimation;
import prueba.com.harokolibs4.Framework.UI.Objeto;
import prueba.com.harokolibs4.Framework.UI.UIBitmap;
import prueba.com.harokolibs4.Framework.UI.UIBoton;
import prueba.com.harokolibs4.Framework.UI.UIPantalla;
import prueba.com.harokolibs4.Framework.UI.UIRichText;
import prueba.com.harokolibs4.Framework.UI.UITexto;
import prueba.com.harokolibs4.Framework.UI.VistaFWK;
import prueba.com.harokolibs4.Framework.Util.TimeCounter;

class BoardScreen extends UIPantalla implements TimeCounter.TimeCounterListener, JuegoListener,
        CintaScreen.CintaScreenListener
{
    /**
     * Shown only between games; the shuffle callbacks and iniciaItemsPartida hide it, and the
     * end-of-game paths show it again.
     */
    private UIBoton botonStart;
    private UITexto t_barajando, t_taps, t_tiempoTranscurrido;
    /**
     * The taps text is the only place the current move count is kept; onMovimientoPartida,
     * hayRecordPartida and guardaMejores all parse it back with Integer.parseInt.
     */
    private UITexto tiempoTranscurrido, taps;
    /**
     * Best tap count for the current game type, where 0 means no record has been stored yet.
     */
    private int mejorTaps;

    /**
     * timeCounter times the running game; timeComparador is never started here and only holds the
     * stored best time for comparison and display.
     */
    private TimeCounter timeCounter, timeComparador;
    private CintaScreen cintaScreen;
    private VistaFWK vistaFWK;
    private JuegoScreen juegoScreen;
    public BoardScreen(VistaFWK vista, String pTag) {
        super(vista, pTag);

        vistaFWK = vista;

        timeCounter = new TimeCounter(this);

        timeComparador = new TimeCounter(this);

        cintaScreen = new CintaScreen(vistaFWK, "cintaScreen");

    }

    /**
     * Must be called before inicializaPantalla and before any button is touched, since both
     * dereference juegoScreen.
     */
    public void setJuegoScreen(JuegoScreen pJuegoScreen) {
        juegoScreen = pJuegoScreen;
    }


    @Override
    public void inicializaPantalla() {
        super.inicializaPantalla();

        botonStart = new UIBoton(vistaFWK);
        botonStart.setAlto(getAncho()*0.1f);
        botonStart.setAncho(getAncho()*0.68f);

        botonStart.setTypeFace(QuinceApp.Cabintypeface);

        botonStart.setUiTouchListener( new UIBoton.UIBotonTouchListener() {
            @Override
            public void onUIBotonTouchUpInside(Objeto boton) {
                // When the tiles are already in order a new game cannot start on them, so the
                // board is reinitialised; otherwise the timer and counters start on the current
                // layout.
                if(juegoScreen.fichasOrdenadas()) {
                    juegoScreen.inicializaPantalla();
                }
                else {
                    iniciaItemsPartida();
                }

            }

            @Override
            public void onUIBotonTouchDownInside(Objeto boton) {

            }
        } );

        botonStart.setTextLabel(FWCONFIG.activity.getString(R.string.juego_start));
        botonStart.setColor(0, Color.LTGRAY);
        botonStart.setTextColor(Color.argb(230, 90, 245, 90), UIBoton.UIBotonEstado.NORMAL);
        botonStart.setTamanioTexto(getAlto()*0.03f);
        // Centred horizontally and placed one button height below the board's floor.
        botonStart.setXY(getAncho()/2 - botonStart.getAncho()/2,
                juegoScreen.getSuelo() + botonStart.getAlto());
        botonStart.setStateHide();

        cintaScreen.setListener(this);
        // The ribbon spans the full width and is 2.5 button heights tall, so the readouts below
        // can be placed from its floor.
        cintaScreen.setAnchoAlto(getAncho(), botonStart.getAlto()*2.5f);
        cintaScreen.setBackGroundColor(Color.argb(100,63,63,63));
        cintaScreen.setXY(0,0);

        t_tiempoTranscurrido = new UITexto(vistaFWK);
        t_taps = new UITexto(vistaFWK);
        t_barajando = new UITexto(vistaFWK);
        tiempoTranscurrido = new UITexto(vistaFWK);
        taps = new UITexto(vistaFWK);

        tiempoTranscurrido.setTextColor(Color.WHITE);
        tiempoTranscurrido.setTypeFace(QuinceApp.Cabintypeface);
        tiempoTranscurrido.setTamanioTexto(getAlto()*0.049f);
        tiempoTranscurrido.setTexto("00:00");
        // The value texts sit at 1.3 times the ribbon floor and their labels at 1.1 times, so each
        // label is drawn just above its value.
        tiempoTranscurrido.setXY(getAncho()/10, cintaScreen.getSuelo()*1.3f);

        taps.setTextColor(Color.WHITE);
        taps.setTypeFace(QuinceApp.Cabintypeface);
        taps.setTamanioTexto(getAlto()*0.049f);
        taps.setTexto("0");
        taps.setXY(getAncho()/3 + (getAncho()/3)*1.2f, cintaScreen.getSuelo()*1.3f);

        t_barajando.setTextColor(Color.argb(230,245,90,90));
        t_barajando.setTypeFace(QuinceApp.Cabintypeface);
        t_barajando.setTamanioTexto(getAlto()*0.03f);
        t_barajando.setTexto(FWCONFIG.activity.getString(R.string.juego_barajando));
        t_barajando.setXY( getAncho()/2 - t_barajando.getAncho()/2,
                juegoScreen.getSuelo() + botonStart.getAlto()*1.1f);

        t_tiempoTranscurrido.setTextColor(Color.LTGRAY);
        t_tiempoTranscurrido.setTypeFace(QuinceApp.Cabintypeface);
        t_tiempoTranscurrido.setTamanioTexto(getAlto()*0.019f);
        t_tiempoTranscurrido.setTexto(FWCONFIG.activity.getString(R.string.juego_tiempo));
        // The label's x comes from the value's centre minus the label's own centre, which lines
        // the two up horizontally.
        t_tiempoTranscurrido.setXY( tiempoTranscurrido.getCenterX() - t_tiempoTranscurrido.getCenterX(),
                cintaScreen.getSuelo()*1.1f);

        t_taps.setTextColor(Color.LTGRAY);
        t_taps.setTypeFace(QuinceApp.Cabintypeface);
        t_taps.setTamanioTexto(getAlto()*0.019f);
        t_taps.setTexto(FWCONFIG.activity.getString(R.string.juego_toques));
        t_taps.setXY( taps.getCenterX() - t_taps.getCenterX(),
                cintaScreen.getSuelo()*1.1f);


        FWCONFIG.vibracionEnabled(true);


        this.addObjeto(botonStart);
        this.addObjeto(cintaScreen);
        this.addObjeto(tiempoTranscurrido);
        this.addObjeto(t_tiempoTranscurrido);
        this.addObjeto(taps);
        this.addObjeto(t_taps);
        this.addObjeto(t_barajando);

        // Must run before the ribbon is painted, since it fills timeComparador and mejorTaps.
        cargaMejoresResultados();

        pintaCintaScreenResultados(timeComparador, mejorTaps);

    }

    private void cargaMejoresResultados() {
        TipoJuego tipo = juegoScreen.getTipoJuego();
        // Keys are the game type's toString for the time and "taps_" plus that string for the
        // taps; the defaults "0:00:00" and 0 stand for no record.
        String  tiempoMejor = QuinceApp.prefs.getString(tipo.toString() ,"0:00:00");
        mejorTaps = QuinceApp.prefs.getInt("taps_" + tipo.toString(), 0);

        // Splitting yields hours, minutes and seconds in that order; for example "0:5:9" gives 0,
        // 5 and 9.
        String[] tiempo = tiempoMejor.split(":");

        timeComparador.inicializaCon(0, Integer.parseInt(tiempo[0]), Integer.parseInt(tiempo[1]),
                Integer.parseInt(tiempo[2]));

    }

    /**
     * A null counter leaves the best time unchanged on the ribbon, and a null tapsMejor leaves the
     * best taps unchanged, so callers can update only the part that improved.
     */
    private void pintaCintaScreenResultados(TimeCounter objetoCounter, Integer tapsMejor) {

        if ( (cintaScreen == null)) {
            Log.i("BoardScreen","CintaScreen o objetoCounter es null");
            return;
        }

        String newTiempo;
        if (objetoCounter != null) {
            String ceroMinutos;
            // Minutes and seconds are padded; hours are never padded. For example, 0h 5m 9s gives
            // "0h:05m:09s".
            if (objetoCounter.getMinutos() < 10) ceroMinutos = "0"; else ceroMinutos = ""; //No añadir el 0.
            String ceroSegundos; if (objetoCounter.getSegundos() < 10) ceroSegundos = "0"; else ceroSegundos = "";
            newTiempo = objetoCounter.getHoras()+"h:" + ceroMinutos + objetoCounter.getMinutos() +
                    "m:" + ceroSegundos + objetoCounter.getSegundos() +"s";

            cintaScreen.setTiempoMejor(newTiempo);
        }

        if (tapsMejor != null) {

            // Taps
            cintaScreen.setToquesMejor(tapsMejor.toString());

        }

    }

    // Devuelve segun sea el record:
    // Ninguno: 0. Tiempo: 1. Taps: 2. Ambos: 3
    private int hayRecordPartida() {
        int tiempoRecord = 0, tapsRecord = 0;
        int retorno;

        // Packs the time into one comparable number as hours*10000 + minutes*100 + seconds; for
        // example 0h 2m 30s becomes 230 and 1h 0m 5s becomes 10005, so a plain less-than orders
        // them correctly while minutes and seconds stay below 100.
        long tiempoPartida = timeCounter.getMinutos()*100+ timeCounter.getSegundos() +
                timeCounter.getHoras()*10000;

        long tiempoMejor = timeComparador.getMinutos()*100 + timeComparador.getSegundos() +
                timeComparador.getHoras()*10000;

        // A best of 0 means none is stored, so any finished time counts as a record.
        if ( (tiempoPartida < tiempoMejor) || (tiempoMejor == 0)) { // Si es < es mejor
            tiempoRecord = 1;
        }

        // Fewer taps is better; a stored best of 0 again means no record yet.
        if ((Integer.parseInt(taps.getTexto()) < mejorTaps) || (mejorTaps == 0)) {
            tapsRecord = 1;
        }

        if ( (tiempoRecord != 0) && (tapsRecord != 0)) {
            retorno = 3;
        }
        else if ( (tiempoRecord != 0) && (tapsRecord == 0)) {
            retorno = 1;
        }
        else if ( (tiempoRecord == 0) && (tapsRecord != 0)) {
            retorno = 2;
        }
        else {
            retorno = 0;
        }

        return retorno;
    }

    //Guarda los mejores resultados en las Prefs.
    // (1 -> Tiempo), (2->Taps), (3->Ambos)
    private void guardaMejores(int tipoRecord) {
        // Throws IllegalStateException for any value outside 0 to 3.
        checkTipoRecord(tipoRecord);

        SharedPreferences.Editor prefsEditor = QuinceApp.prefs.edit();


        if ((tipoRecord == 1) || (tipoRecord == 3)) {
            String newTiempo;
            // Stored without padding, for example "0:5:9", in the format cargaMejoresResultados
            // splits back apart.
            newTiempo = timeCounter.getHoras() +":"+ timeCounter.getMinutos() + ":" + timeCounter.getSegundos();

            prefsEditor.putString(juegoScreen.getTipoJuego().toString(), newTiempo);
        }

        if ((tipoRecord==2)  || (tipoRecord == 3)){
            prefsEditor.putInt("taps_" + juegoScreen.getTipoJuego().toString(), Integer.parseInt(taps.getTexto()));
        }

           // apply writes to disk asynchronously but updates the in-memory preferences at once, so
           // the reload below already sees the new values.
           prefsEditor.apply();
        // The next game is compared with the bests just stored.
        cargaMejoresResultados();

    }


    /**
     * The tiles are unlocked, the time readout is reset through the tick handler, and the counter
     * is stopped before being started so a running count does not carry over.
     */
    private void iniciaItemsPartida() {
        juegoScreen.setFichasBloqueadas(false);
        timeCounterOnTick(0,0,0,0);
        inicializaTextos();
        timeCounter.stop();
        timeCounter.start();

        botonStart.setStateHide(); // Ocultarlo hasta que se ordenen cuadros.
    }

    @Override
    public void onBotonPulsado(int botonID) {
        if (botonID == 1) { // Salir del juego.
            // Also locks the tiles and stops the timer before the board is destroyed and the
            // activity finished.
            onJuegofinalizado(0);  // 0: Inicializacion, para que no compruebe si hay record y no muestres metedal.
            juegoScreen.destroy();
            t_barajando.setStateHide();
            FWCONFIG.activity.finish();
        }
        else if (botonID == 2) {
            // Any value other than 3 skips the record check, so restarting from the ribbon never
            // stores results or shows the end screen.
            onJuegofinalizado(1);
            juegoScreen.inicializaPantalla();
            juegoScreen.setStateAnim();
            inicializaTextos();

        }
    }

    private void inicializaTextos() {
        taps.setTexto("0");
        tiempoTranscurrido.setTexto("00:00");
    }

    @Override
    public void onMovimientoPartida() {
        // Adds one to the number currently shown; for example "7" becomes "8".
        taps.setTexto("" + (Integer.parseInt(taps.getTexto())+1));
    }

    @Override
    public void onJuegofinalizado(int cuandoFinaliza) {
        timeCounter.stop();

        botonStart.setStateBasic();
        juegoScreen.setStateBasic();
        juegoScreen.setFichasBloqueadas(true); // Para que no se pueda mover el cuadro cuando termina

        // Only this value runs the record check, the end screen and the saving of results.
        if (cuandoFinaliza == 3) {
            ((MainActivity) FWCONFIG.activity).getGdpr().muestraIntersticialSegs(60);

            botonStart.setStateHide();
            cintaScreen.botonesActivados(false);

            // Must run before guardaMejores, because the comparison needs the old bests that
            // guardaMejores overwrites.
            int hayRecordPartida = hayRecordPartida();

            muestraPantallaFin(hayRecordPartida); //Pantalla fin

            guardaMejores(hayRecordPartida); // Guardar los datos.

            // Only the improved parts are repainted on the ribbon; a result of 0 leaves it as it
            // was.
            if (hayRecordPartida == 3) { // Record en ambos: tiempo y taps
                pintaCintaScreenResultados(timeCounter, Integer.parseInt(taps.getTexto()));
            }
            else if (hayRecordPartida == 2) { // Solo record en taps.
                pintaCintaScreenResultados(null, Integer.parseInt(taps.getTexto()));
            }
            else if (hayRecordPartida == 1) { // Solo record en tiempo.
                pintaCintaScreenResultados(timeCounter, null);
            }

        }
    }

    @Override
    public void onCuadroBarajado(int numDesordenado) {
        // The label's width changes with the count, so it is re-centred after each update.
        t_barajando.setTexto(FWCONFIG.activity.getString(R.string.juego_barajando) + " " +numDesordenado);
        t_barajando.setXY(getAncho()/2 - t_barajando.getAncho()/2,
                juegoScreen.getSuelo() + botonStart.getAlto()*1.1f);
    }

    @Override
    public void onInicioBarajada() {

        botonStart.setStateHide(); // Ocultarlo hasta que se ordenen cuadros.
        t_barajando.setStateBasic();
        // The tiles stay locked while shuffling so the player cannot move them mid-animation.
        juegoScreen.setFichasBloqueadas(true);

        juegoScreen.setStateAnim();

    }

    @Override
    public void onBarajadaFinalizada() {
        t_barajando.setStateHide();
        botonStart.setStateBasic();
        // Clears time and taps left from a previous game; the timer itself is only started by the
        // start button.
        inicializaTextos();
    }

    @Override
    public void onTapIlegal() {
        FWCONFIG.vibra(15);
    }


    @Override
    public void timeCounterOnTick(int dia, int hora, int minuto, int segundo) {

        // For example hora=1, minuto=2, segundo=3 shows "01:02:03", while 0h 5m 9s shows "05:09".
        if (hora > 0) { // Con horas se muestra hh:mm:ss, si no mm:ss
            String ceroHoras;
            if (hora < 10) ceroHoras = "0"; else ceroHoras = ""; //No añadir el 0.
            String ceroMinutos; if (minuto < 10) ceroMinutos = "0"; else ceroMinutos = "";
            // Appends the separator to the minute part, so for minuto=2 this holds "02:".
            ceroMinutos += minuto + ":";
            String ceroSegundos; if (segundo < 10) ceroSegundos = "0"; else ceroSegundos="";

            tiempoTranscurrido.setTexto(ceroHoras + hora + ":" + ceroMinutos + ceroSegundos + segundo);
        }
        else {
            String ceroMinutos; if (minuto < 10) ceroMinutos = "0"; else ceroMinutos = ""; //No añadir el 0.
            String ceroSegundos; if (segundo < 10) ceroSegundos = "0"; else ceroSegundos="";
            tiempoTranscurrido.setTexto(ceroMinutos + minuto + ":" + ceroSegundos + segundo);
        }

        vistaFWK.invalida(); // Repinta la vista en cada tick.
    }

    @Override
    public void timeCounterOnStop(long integer) {
    }

    @Override
    public void timeCounterOnStart() {

    }

    /**
     * Forwarded so the game timer pauses and resumes with the activity.
     */
    public void onResume() {
        timeCounter.resume();
    }


    public void onPause() {
        timeCounter.pause();
    }

    public void muestraPantallaFin(final int tipoRecord) {
        checkTipoRecord(tipoRecord);

        // Looking the screen up by its tag stops a second end screen from being opened while one
        // is still showing.
        Objeto previo = vistaFWK.getObjetoByString("pantallafin_plki");
        if (previo != null) { // No continuar puesto que ya existe la pantalla de fin.
            return;
        }

        final UIPantalla pSalir = new UIPantalla(vistaFWK, "pantallafin_plki") {

            @Override
            public boolean touchEvent(MotionEvent event) {
                // Returning true for every touch keeps taps from reaching the board or ribbon
                // underneath.
                return true; // Se traga los eventos touch para que no afecten a pantallas inferiores.
            }
        };

        UIBoton boton = new UIBoton(vistaFWK);
        boton.setTypeFace(QuinceApp.Cabintypeface);
        UIBitmap bitmap = new UIBitmap(vistaFWK, FWCONFIG.resources, R.drawable.medal);

        UIRichText texto = new UIRichText(vistaFWK);
        texto.setTypeFace(QuinceApp.Cabintypeface);
        texto.setFillColorOnDRaw(false);

        if (FWCONFIG.relacionAspectoPortraitHolder == FWCONFIG.PANTALLA_R_A.CORTA) // Más estrecha en relación de aspecto corta
            pSalir.setAnchoAlto(FWCONFIG.holderWidth*0.8f, FWCONFIG.holderHeight*0.68f);
        else
            pSalir.setAnchoAlto(FWCONFIG.holderWidth*0.9f, FWCONFIG.holderHeight*0.68f);

        // A square half as wide as the panel, centred and drawn faint behind the text.
        bitmap.setAnchoAlto(pSalir.getAncho() / 2, pSalir.getAncho() / 2); // En cuadrado.
        bitmap.setXY(pSalir.getAncho()/2 - bitmap.getAncho()/2, pSalir.getAlto()/2 - bitmap.getAlto()/2);
        bitmap.setAlpha(40);

        // Centres the panel on this screen; the x set here is replaced below by the off-screen
        // start position, while y stays centred.
        pSalir.setX( getCenterX()- pSalir.getCenterX());
        pSalir.setY( getCenterY()- pSalir.getCenterY());
        pSalir.setBackGroundColor(Color.WHITE);
        pSalir.setDecorationBorder(Color.DKGRAY, 8);
        pSalir.setID(700);

        texto.setColor(Color.TRANSPARENT);
        texto.setAnchoAlto(pSalir.getAncho()* .9f, pSalir.getAlto()*.65f);
        texto.setTamanioTexto(RelativosTamanios._18_ancho);
        texto.setTextColor(Color.DKGRAY);
        texto.setX( pSalir.getAncho()/2 - texto.getAncho()/2);
        texto.setY( 20);

        // The time shows hours only when they are above 0, without padding, then zero-padded
        // minutes and seconds; the record line is appended only when tipoRecord is greater than 0.
        String  newTiempo = "<ret=2> <center> <bold> <font=" + RelativosTamanios._20_alto + "> " +
                "<color=255,40,40,40> "+
        FWCONFIG.activity.getString(R.string.juego_finpartida) + " <ret=3> </font> </bold> "+
        FWCONFIG.activity.getString(R.string.juego_tiempo) + " <ret> <bold> "+
                (timeCounter.getHoras() > 0 ? timeCounter.getHoras() + ":" : "") +
                (timeCounter.getMinutos() < 10 ?  "0" : "") + timeCounter.getMinutos() + ":" +
               (timeCounter.getSegundos() < 10 ? "0" : "") + timeCounter.getSegundos() +
        " <ret=3> </font> </bold> "+
        FWCONFIG.activity.getString(R.string.juego_toques)+
        " <ret> <bold> " + taps.getTexto() +
                (tipoRecord > 0 ? " <font=" + RelativosTamanios._20_alto + "> <bold> <ret=3> <color=255,40,120,40> "+
                        FWCONFIG.activity.getString(R.string.juego_record) : "");

        texto.setTexto(newTiempo);


        boton.setTamanioTexto(pSalir.getAncho()*0.055f);
        boton.setColor(Color.DKGRAY);

        boton.setTextColor(Color.LTGRAY, UIBoton.UIBotonEstado.NORMAL);
        boton.setTextColor(Color.LTGRAY, UIBoton.UIBotonEstado.PULSADO);
        boton.setTextLabel(FWCONFIG.activity.getString(R.string.juego_cerrar));
        boton.setAnchoAlto(RelativosTamanios._3_ancho, RelativosTamanios._8_ancho);
        boton.setX(pSalir.getAncho()/2 + pSalir.getAncho()*0.05f);
        boton.setY(pSalir.getAlto()- boton.getAlto()*1.2f);
        boton.setUiTouchListener(new UIBoton.UIBotonTouchListener() {
            @Override
            public void onUIBotonTouchUpInside(Objeto boton) {
                // Cierra la pantalla de fin y reactiva los botones.
                pSalir.Close();
                // The ribbon buttons were disabled when the game ended, so they are switched back
                // on only after the end screen closes.
                cintaScreen.botonesActivados(true);
                botonStart.setStateBasic();
            }

            @Override
            public void onUIBotonTouchDownInside(Objeto boton) {

            }
        } );

        pSalir.addObjeto(bitmap);
        pSalir.addObjeto(texto);
        pSalir.addObjeto( boton);


        vistaFWK.addScreen(pSalir);
        // Placed one pixel past the right edge, then slid in to the horizontal centre by the
        // animation below.
        pSalir.setX(FWCONFIG.holderWidth+1); // Situarlo fuera de la pantalla para animar su entrada.

        //Situarlo en el centro
        HKAnimation entrada = new HKAnimation.AnimatorBuilder( pSalir).setX(FWCONFIG.holderWidth ,
                FWCONFIG.holderWidth/2 - pSalir.getAncho()/2,0.3f).create();
        entrada.start();
    }

    private void checkTipoRecord(int pRecordType) {
        if ( (pRecordType != 0) && (pRecordType != 1) && (pRecordType != 2) && (pRecordType != 3))
        {
            throw new IllegalStateException("El tipo ha de ser entre 0 y 3");
        }
    }

}
