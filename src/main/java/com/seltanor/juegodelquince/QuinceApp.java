/*
 * Runs once when the process starts, loading the bold font from assets, opening the app's private
 * SharedPreferences and initialising the SoundManager. All three are exposed as static fields that
 * stay null until onCreate runs.
 */
package com.seltanor.juegodelquince;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import prueba.com.harokolibs4.Framework.Sound.SoundManager;

public class QuinceApp extends Application {

    public static SoundManager soundManager=null;
    public static SharedPreferences prefs = null;
    public static Typeface Cabintypeface=null;


    @Override
    public void onCreate() {
        super.onCreate();
        Cabintypeface = Typeface.createFromAsset(getAssets(), "fonts/cabinbold.otf");

        prefs = getSharedPreferences("com.seltanor.juegodelquince", MODE_PRIVATE);

        soundManager = new SoundManager();
        soundManager.initSounds(this);

    }


}
