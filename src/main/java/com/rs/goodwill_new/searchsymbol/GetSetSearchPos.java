/*
 * An EventBus message carrying one search position, 0 by default.
 */
package com.rs.goodwill_new.searchsymbol;

public class GetSetSearchPos {
	private int searchPos = 0;

	public int getSearchPos() {
		return searchPos;
	}

	public void setSearchPos(int searchPos) {
		this.searchPos = searchPos;
	}
}
