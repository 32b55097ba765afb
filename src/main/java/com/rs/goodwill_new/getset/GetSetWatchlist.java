package com.rs.goodwill_new.getset;

/**
 * A watchlist as the manage-watchlist row hands it to its screen (ILBA_ManageWatch.SendObjectI).
 * The screens read nothing from it yet.
 */
public class GetSetWatchlist {
}
