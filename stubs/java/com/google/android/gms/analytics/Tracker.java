package com.google.android.gms.analytics;

/**
 * Stand-in for outside code (the analytics library, not available here), written for this project:
 * only the type, which StatVar holds a field of; nothing is tracked.
 */
public class Tracker {
}
