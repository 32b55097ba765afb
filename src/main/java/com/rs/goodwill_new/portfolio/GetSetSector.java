package com.rs.goodwill_new.portfolio;

/**
 * A sector's share of the portfolio, as BackOfficeI.successSector hands it on; the server sends
 * no sector split yet, so it has no fields.
 */
public class GetSetSector {
}
