package com.rs.goodwill_new.custompin;

/**
 * Hears a PinLockView: every change of the digits entered so far, the whole PIN once all its
 * digits are in, and the pad going back to empty through its delete key.
 */
public interface PinLockListener {
    void onComplete(String pin);

    void onEmpty();

    void onPinChange(int pinLength, String intermediatePin);
}
