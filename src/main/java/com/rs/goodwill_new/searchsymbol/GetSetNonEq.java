/*
 * Holds three separate symbol lists, named for futures, calls and puts, with plain getters and
 * setters; each list is stored as given and stays null until set.
 */
package com.rs.goodwill_new.searchsymbol;

import com.rs.goodwill_new.getset.GetSetSymbol;

import java.util.ArrayList;

public class GetSetNonEq {
	
	private ArrayList<GetSetSymbol> futList;
	private ArrayList<GetSetSymbol> callList;
	private ArrayList<GetSetSymbol> putList;


	public ArrayList<GetSetSymbol> getFutList() {
		return futList;
	}

	public void setFutList(ArrayList<GetSetSymbol> futList) {
		this.futList = futList;
	}

	public ArrayList<GetSetSymbol> getCallList() {
		return callList;
	}

	public void setCallList(ArrayList<GetSetSymbol> callList) {
		this.callList = callList;
	}

	public ArrayList<GetSetSymbol> getPutList() {
		return putList;
	}

	public void setPutList(ArrayList<GetSetSymbol> putList) {
		this.putList = putList;
	}
}
