/*
 * Settings screen built from the settings XML resource. onCreate fills in the version summary and
 * sends clicks on five preferences to onPreferenceClick. That method opens store or web pages with
 * ACTION_VIEW intents, or starts auxActivity for the GDPR entry.
 */
package com.seltanor.juegodelquince;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

public class PrefsActivity extends PreferenceActivity implements Preference.OnPreferenceClickListener {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);

        Preference versionPref = findPreference("ver");
        Preference morePref = findPreference("more");
        Preference puntuaPref = findPreference("puntuar");
        Preference gdprPref = findPreference("GDPR");
        Preference faPref = findPreference("fa");
        Preference fa2Pref = findPreference("fa2");
        // The ver preference gets no listener; it only shows the summary set below.
        morePref.setOnPreferenceClickListener(this);
        gdprPref.setOnPreferenceClickListener(this);
        puntuaPref.setOnPreferenceClickListener(this);
        faPref.setOnPreferenceClickListener(this);
        fa2Pref.setOnPreferenceClickListener(this);



        try{
            // This reads the versionName of the app's own package; the checked
            // NameNotFoundException is only logged, which leaves the summary unset.
            versionPref.setSummary("(C) ExampleSoft. "+getString(R.string.app_name)+", "+getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        try {
            Intent intent = null;
            // The keys are distinct, so at most one intent is built. A market: URI needs an
            // installed app to handle it, and if none does, startActivity throws
            // ActivityNotFoundException, which the catch below absorbs.
            if (preference.getKey().equals("more"))
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=examplesoft"));
            if (preference.getKey().equals("puntuar"))
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.seltanor.juegodelquince"));
            if (preference.getKey().equals("fa"))
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://flaticon.com"));
            if (preference.getKey().equals("fa2"))
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.toptal.com/designers/subtlepatterns/"));
            if (intent != null)
                startActivity(intent);
            // GDPR is handled on its own because it starts an explicit activity rather than a view
            // intent.
            if (preference.getKey().equals("GDPR")) {
                Intent i = new Intent(PrefsActivity.this, auxActivity.class);
                startActivity(i);
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        // Returning true marks the click as handled, even when an exception was caught.
        return true;
    }


}
