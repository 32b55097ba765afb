package com.rs.goodwill_new.utility;

/**
 * Reads the servers' replies (JSON text or objects) into the app's models for the screens and
 * presenters that parse them themselves.
 */
public class JsonReader {
}
