package com.google.android.apps.nbu.paisa.inapp.client.api;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;

import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for outside code (the payment app's in-app client, not available here), written for this
 * project: it never pays. The payment app counts as not installed for either flow, and a payment
 * request is only logged, so no payment is made and no result comes back.
 */
public class PaymentsClient {
    private static final String TAG = "PaymentsClient";

    PaymentsClient() {
    }

    /** Always false: there is no payment app behind this client, whatever the flow asked for. */
    public boolean isGooglePayInstalled(Activity activity, int flow) throws NoSuchAlgorithmException {
        return false;
    }

    /** Logs the request and does nothing else; the fragment gets no result. */
    public void loadPaymentData(Fragment fragment, String paymentRequest, int requestCode)
            throws NoSuchAlgorithmException {
        Log.w(TAG, "payment app not installed, request " + requestCode + " not sent: " + paymentRequest);
    }
}
