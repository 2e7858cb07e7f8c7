package com.seltanor.juegodelquince;

/**
 * Consent events of a GDPR20; each does nothing unless overridden.
 */
public class GDPRConsentListener {
    void userInUE(boolean ue) {
    }

    void onDismissConsent() {
    }
}
