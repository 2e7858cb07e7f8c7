/*
 * Opens PrefsActivity under Robolectric, checks the version summary, presses each link preference
 * through its list row and checks the view intent it starts, then presses GDPR and checks that it
 * starts auxActivity, which finishes on its own once set up.
 */
package com.seltanor.juegodelquince;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrefsActivityTest {

    @Test
    public void optionsShowTheVersionOpenTheirLinksAndGdprRunsTheConsentForm() {
        PrefsActivity prefs = Robolectric.buildActivity(PrefsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("(C) ExampleSoft. " + prefs.getString(R.string.app_name) + ", 1.7",
                prefs.findPreference("ver").getSummary().toString());

        // Pairs of preference key and the URI its view intent must carry.
        String[][] enlaces = {
                {"more", "market://search?q=examplesoft"},
                {"puntuar", "market://details?id=com.seltanor.juegodelquince"},
                {"fa", "https://flaticon.com"},
                {"fa2", "https://www.toptal.com/designers/subtlepatterns/"}};
        for (String[] e : enlaces) {
            pulsa(prefs, e[0]);
            Intent i = shadowOf(prefs).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, i.getAction());
            assertEquals(e[1], i.getDataString());
        }

        pulsa(prefs, "GDPR");
        Intent aux = shadowOf(prefs).getNextStartedActivity();
        assertEquals(auxActivity.class.getName(), aux.getComponent().getClassName());
        // Built with the intent it was sent, auxActivity is finishing as soon as setup ends.
        assertTrue(Robolectric.buildActivity(auxActivity.class, aux).setup().get().isFinishing());
    }

    /** Clicks the preference's row in the list, as a tap does. */
    private static void pulsa(PrefsActivity prefs, String key) {
        android.widget.ListView lista = prefs.getListView();
        // Looks for the list item that is the same object as the preference and clicks it,
        // asserting a listener handled the click; a key not in the list clicks nothing.
        for (int i = 0; i < lista.getAdapter().getCount(); i++)
            if (lista.getAdapter().getItem(i) == prefs.findPreference(key))
                assertTrue(lista.performItemClick(null, i, i));
    }
}
