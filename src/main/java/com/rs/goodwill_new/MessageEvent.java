/*
 * Event object carrying one boolean value, set once at construction.
 */
package com.rs.goodwill_new;

public class MessageEvent {

    private boolean mMessage;

    public MessageEvent(boolean message) {
        mMessage = message;
    }

    public boolean getMessage() {
        return mMessage;
    }

}
