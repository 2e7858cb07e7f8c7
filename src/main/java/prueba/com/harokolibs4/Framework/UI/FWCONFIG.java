package prueba.com.harokolibs4.Framework.UI;

import android.app.Activity;
import android.content.res.Resources;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Framework-wide settings. VistaFWK fills them: the activity and resources when built, the holder
 * size and aspect ratio the first time it has a size.
 */
public class FWCONFIG {

    public static Activity activity;
    public static Resources resources;
    public static float holderWidth, holderHeight;
    public static PANTALLA_R_A relacionAspectoPortraitHolder;

    private static boolean vibracion;

    /**
     * Aspect ratio of the portrait holder, height / width: about 4:3, 3:2 to 16:10, about 16:9,
     * taller.
     */
    public enum PANTALLA_R_A {CORTA, RECTANGULAR, PANORAMICA, SUPERPANORAMICA}

    public static void vibracionEnabled(boolean enabled) {
        vibracion = enabled;
    }

    // Vibrates for ms milliseconds, only while vibration is enabled.
    public static void vibra(int ms) {
        if (vibracion)
            activity.getSystemService(Vibrator.class)
                    .vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE));
    }
}
