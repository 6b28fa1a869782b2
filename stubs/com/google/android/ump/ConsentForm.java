/*
 * Stand-in for Google's User Messaging Platform: a consent form; the stand-in never shows one.
 */
package com.google.android.ump;

public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        /**
         * formError is null when the form was dismissed (or not needed) without error.
         */
        void onConsentFormDismissed(FormError formError);
    }
}
