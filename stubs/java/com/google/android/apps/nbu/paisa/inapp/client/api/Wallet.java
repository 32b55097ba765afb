package com.google.android.apps.nbu.paisa.inapp.client.api;

/**
 * Stand-in for outside code (the payment app's in-app client, not available here), written for this
 * project: hands out the client that reports the payment app as not installed.
 */
public class Wallet {
    private static final PaymentsClient CLIENT = new PaymentsClient();

    public static PaymentsClient getPaymentsClient() {
        return CLIENT;
    }
}
