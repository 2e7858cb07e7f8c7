/*
 * Hosts the game in a full-screen activity. onCreate embeds a VistaFWK framework view in the
 * layout, sets up the GDPR20 helper with banner and interstitial unit IDs, and reads the game
 * variant from the launching intent. When the framework calls onHarokoAppStarted, the activity
 * builds a full-size BoardScreen and a square JuegoScreen centered over it. The square is sized by
 * the screen's aspect category, and the board screen is wired as the game screen's listener.
 * onResume and onPause look the board screen up by name and pass the lifecycle on to it.
 */
package com.seltanor.juegodelquince;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import prueba.com.harokolibs4.Framework.HarokoApp;
import prueba.com.harokolibs4.Framework.UI.FWCONFIG;
import prueba.com.harokolibs4.Framework.UI.VistaFWK;

public class MainActivity extends AppCompatActivity implements HarokoApp {

    private LinearLayout layoutJuego;
    private VistaFWK vistaJuego;
    private GDPR20 gdpr;
    private TipoJuego tipoJuego;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window requests come before setContentView, because requesting a window feature
        // after content is set throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);
        layoutJuego = findViewById(R.id.juego);
        vistaJuego = new VistaFWK(this, -2);
        // The view reports back to this activity through the HarokoApp callbacks implemented
        // below.
        vistaJuego.setAppListener(this);
        layoutJuego.addView(vistaJuego);
        gdpr = new GDPR20(this);
        gdpr.setBannerID("ca-app-pub-0000000000000000/0000000000");
        gdpr.setIntersticialID("ca-app-pub-0000000000000000/1111111111");
        // The extra is used as an ordinal: 0 is FACIL and 2 is EXTENDED, and a missing extra
        // defaults to 1, which is CLASICO.
        tipoJuego = TipoJuego.values()[getIntent().getIntExtra("tipoJuego", 1)];

    }

    public GDPR20 getGdpr() {
        return gdpr;
    }

    /**
     * Delegates to GDPR20 for the banner's height.
     */
    public float getBannerAlto() {
        return gdpr.getAltoBanner();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // googleFlow runs on every resume with false, where auxActivity passes true.
        if (gdpr != null)
            gdpr.googleFlow(false);
        // The board screen is only created in onHarokoAppStarted, so until then the lookup can
        // find nothing, hence the null check.
        BoardScreen boardScreen = (BoardScreen) vistaJuego.getObjetoByString("boardScreen");
        if (boardScreen != null)
            boardScreen.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BoardScreen boardScreen = (BoardScreen) vistaJuego.getObjetoByString("boardScreen");
        if (boardScreen != null)
            boardScreen.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHarokoAppStarted() {
        float ancho = FWCONFIG.holderWidth;
        float alto = FWCONFIG.holderHeight;
        float yJuego = 0;

        BoardScreen boardScreen = new BoardScreen(vistaJuego, "boardScreen");
        JuegoScreen juegoScreen = new JuegoScreen(vistaJuego, "mainGameScreen");

        boardScreen.setAnchoAlto(FWCONFIG.holderWidth, FWCONFIG.holderHeight);
        boardScreen.setBackGroundColor(Color.argb(120, 123, 123, 123));
        boardScreen.setJuegoScreen(juegoScreen);
        // The default game width is 90% of the holder width; each aspect branch below replaces it,
        // and yJuego pushes the square down in the CORTA and PANORAMICA cases.
        ancho *= 0.9f;
        if (FWCONFIG.relacionAspectoPortraitHolder.equals(FWCONFIG.PANTALLA_R_A.CORTA)) {
            ancho = FWCONFIG.holderWidth * 0.60f;
            yJuego = FWCONFIG.holderHeight / 15f;
        } else if (FWCONFIG.relacionAspectoPortraitHolder.equals(FWCONFIG.PANTALLA_R_A.RECTANGULAR)) {
            ancho = FWCONFIG.holderWidth * 0.55f;
        } else if (FWCONFIG.relacionAspectoPortraitHolder.equals(FWCONFIG.PANTALLA_R_A.PANORAMICA)) {
            ancho = FWCONFIG.holderWidth * 0.65f;
            yJuego = FWCONFIG.holderHeight / 25f;
        } else if (FWCONFIG.relacionAspectoPortraitHolder.equals(FWCONFIG.PANTALLA_R_A.SUPERPANORAMICA)) {
            ancho = FWCONFIG.holderWidth * 0.80f;
        }

        // The game area is square. Example: a 1080x1920 holder in CORTA gives ancho 648 and yJuego
        // 128, so X = 540 - 324 = 216 and Y = 960 - 324 + 128 = 764.
        alto = ancho;
        juegoScreen.setAnchoAlto(ancho, alto);
        juegoScreen.setBackGroundColor(Color.TRANSPARENT);

        juegoScreen.setX(FWCONFIG.holderWidth / 2 - juegoScreen.getAncho() / 2);
        juegoScreen.setY(FWCONFIG.holderHeight / 2 - juegoScreen.getAlto() / 2 + yJuego);
        juegoScreen.setTipoJuego(tipoJuego);

        // The two screens are linked both ways: the board holds the game screen through
        // setJuegoScreen and also receives its events as listener.
        juegoScreen.setJuegoListener(boardScreen);

        vistaJuego.addScreen(boardScreen);
        vistaJuego.addScreen(juegoScreen);

    }


    @Override
    public void onHarokoAppDestroyed() {

    }

    @Override
    public void onHarokoAppResumed() {

    }

}
