/*
 * Declares an empty adapter class with no fields or methods.
 */
package com.rs.goodwill_new.adapter;

public class ILBA_WatchlistGrid
{
}
