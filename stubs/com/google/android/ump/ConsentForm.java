// Stand-in for the User Messaging Platform SDK's ConsentForm: no consent server can be reached here, so only its dismissal listener is kept.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
