/*
 * Robolectric tests that open LandingPageActivity, run the main looper until idle, find menu views
 * by child position or button text, and check what each press starts, which dialogs show and what
 * the launch counter in the default shared preferences holds. The helpers all read the activity
 * held in landing, so each call to abre replaces what they see. Started activities are read from
 * the shadow's queue, where each read removes one intent.
 */
package com.seltanor.juegodelquince;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Starts the app as Android does (QuinceApp, then the launcher LandingPageActivity) and presses through the menu. */
@RunWith(RobolectricTestRunner.class)
public class LandingPageActivityTest {

    private LandingPageActivity landing;

    /**
     * Builds a fresh activity through create, start and resume, then idles so work it posted, such
     * as a rating dialog, has run before the test looks.
     */
    private LandingPageActivity abre() {
        landing = Robolectric.buildActivity(LandingPageActivity.class).setup().get();
        idle();
        return landing;
    }

    private static void idle() {
        // Runs everything due now on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Children in the order onCreate adds them: logo, tw, fcbk, masjuegos, compartir, valorar, ... */
    private View hijo(int i) {
        // The content view's first child is the layout the activity set; i indexes into it, and an
        // index past its end gives null.
        return ((ViewGroup) ((ViewGroup) landing.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(i);
    }

    private Button boton(int textId) {
        // Stops at the first null child; a text no button carries gives null, so a test reading it
        // fails with a NullPointerException.
        for (int i = 0; hijo(i) != null; i++)
            if (hijo(i) instanceof Button && ((Button) hijo(i)).getText().toString().equals(landing.getString(textId)))
                return (Button) hijo(i);
        return null;
    }

    private Intent siguiente() {
        // Each call consumes one started intent, so a second call returns null unless another
        // activity was started in between.
        return shadowOf(landing).getNextStartedActivity();
    }

    private static void pulsa(int which) {
        // Presses the given button of the dialog shown most recently, then idles so the work its
        // click posted runs.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        idle();
    }

    private SharedPreferences prefs() {
        Context app = RuntimeEnvironment.getApplication();
        // The file name is the package name plus "_preferences" and mode 0 is MODE_PRIVATE, which
        // is the file the default shared preferences use.
        return app.getSharedPreferences(app.getPackageName() + "_preferences", 0);
    }

    @Test
    public void appStartLoadsFontAndPrefsAndShowsTheMenuInSpanish() {
        abre();
        // The application class's font and preferences statics must be set once the app has
        // started.
        assertNotNull(QuinceApp.Cabintypeface);
        assertNotNull(QuinceApp.prefs);
        assertEquals("Clásico", boton(R.string.landing_clasico).getText().toString());
        assertEquals("Fácil", boton(R.string.landing_facil).getText().toString());
        assertEquals("Difícil", boton(R.string.landing_dificil).getText().toString());
        assertEquals("Opciones", boton(R.string.landing_opciones).getText().toString());
    }

    @Test
    public void modeButtonsOpenTheGameWithTheirOrdinalAndOptionsOpensPrefs() {
        abre();
        // Pairs of button text and the "tipoJuego" extra it must send: classic 1, easy 0, hard 2.
        int[][] modos = {{R.string.landing_clasico, 1}, {R.string.landing_facil, 0}, {R.string.landing_dificil, 2}};
        for (int[] m : modos) {
            boton(m[0]).performClick();
            idle();
            Intent i = siguiente();
            assertEquals(MainActivity.class.getName(), i.getComponent().getClassName());
            assertEquals(m[1], i.getIntExtra("tipoJuego", -1));
            // With the one intent consumed none is left, so each press starts exactly one
            // activity.
            assertNull(siguiente());
        }
        boton(R.string.landing_opciones).performClick();
        assertEquals(PrefsActivity.class.getName(), siguiente().getComponent().getClassName());
    }

    @Test
    public void shareTwitterFacebookAndMoreGames() {
        abre();
        // Child 4 shares: a chooser wraps the send intent in EXTRA_INTENT, whose text carries the
        // app name and the share message.
        hijo(4).performClick();
        Intent chooser = siguiente();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String texto = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(texto.contains(landing.getString(R.string.app_name)));
        assertTrue(texto.contains(landing.getString(R.string.landing_mensaje_share)));

        // Children 1 and 2 open their pages with view intents.
        hijo(1).performClick();
        Intent tw = siguiente();
        assertEquals(Intent.ACTION_VIEW, tw.getAction());
        assertEquals("twitter.com", tw.getData().getHost());
        hijo(2).performClick();
        assertEquals("https://www.facebook.com/examplepage", siguiente().getDataString());

        // The more-games child first asks in a dialog; only the positive button opens the store
        // listing, and the negative one closes the dialog and starts nothing.
        hijo(3).performClick();
        assertNull(siguiente());
        pulsa(AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://dev?id=exampledev", siguiente().getDataString());
        hijo(3).performClick();
        AlertDialog pregunta = ShadowAlertDialog.getLatestAlertDialog();
        pulsa(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(pregunta.isShowing());
        assertNull(siguiente());
    }

    @Test
    public void ratingPromptOnTheNinthLaunchAndFromTheStar() {
        // The counter "resolver1" starts at 7 and each launch adds one: at 8 no dialog shows, at 9
        // the rating prompt does. The positive answer sets it to -1 and opens the store page.
        prefs().edit().putInt("resolver1", 7).commit();
        abre();
        assertEquals(8, prefs().getInt("resolver1", 0));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        abre();
        assertEquals(9, prefs().getInt("resolver1", 0));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        pulsa(AlertDialog.BUTTON_POSITIVE);
        assertEquals(-1, prefs().getInt("resolver1", 0));
        assertEquals("market://details?id=com.seltanor.juegodelquince", siguiente().getDataString());

        // Clears the recorded dialog so the next check sees only the one the star opens.
        ShadowAlertDialog.reset();
        // Child 5, the star, prompts even with the counter at -1; the negative answer sets it to 0
        // and opens nothing.
        hijo(5).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(-1, prefs().getInt("resolver1", 0));
        pulsa(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(0, prefs().getInt("resolver1", 0));
        assertNull(siguiente());
    }

    @Test
    public void failedAdLoadOpensNothingByItselfAndTheGameGoesOnPastItsInterstitial() {
        abre();
        assertNull(siguiente());

        // The game activity is built on its own; asking it for an interstitial with no ad
        // available neither finishes it nor starts another activity.
        MainActivity juego = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        juego.getGdpr().muestraIntersticialSegs(60);
        idle();
        assertFalse(juego.isFinishing());
        assertNull(shadowOf(juego).getNextStartedActivity());
    }
}
