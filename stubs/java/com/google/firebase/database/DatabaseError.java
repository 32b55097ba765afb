package com.google.firebase.database;

/**
 * Stand-in for outside code (the hosted realtime database, not available here), written for this
 * project: why a value could not be read.
 */
public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    /** The error as an exception, for crash reporting. */
    public RuntimeException toException() {
        return new RuntimeException(toString());
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
