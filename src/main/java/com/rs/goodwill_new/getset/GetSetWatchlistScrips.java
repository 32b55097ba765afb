package com.rs.goodwill_new.getset;

/**
 * One scrip of a watchlist being edited (the element type of GetSetCurrWatch's list). The
 * screens read nothing from it yet.
 */
public class GetSetWatchlistScrips {
}
