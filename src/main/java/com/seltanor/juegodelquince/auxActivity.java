/*
 * Bare full-screen activity that runs the GDPR20 consent flow. It hides the action bar and creates
 * the helper with a listener that finishes this activity once consent is dismissed. It then starts
 * the flow with googleFlow(true) on each resume.
 */
package com.seltanor.juegodelquince;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

public class auxActivity extends AppCompatActivity {

    GDPR20 gdpr=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_aux);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        gdpr = new GDPR20(this);
        gdpr.setConsentListener(new GDPRConsentListener()
        {
            @Override
            void onDismissConsent() {
                super.onDismissConsent();
                auxActivity.this.finish();
            }
        });

    }

    @Override
    protected void onResume() {
        // Runs before super.onResume, and passes true where MainActivity passes false.
        gdpr.googleFlow(true);
        super.onResume();
    }
}
