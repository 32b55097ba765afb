package com.rs.goodwill_new.global;

import com.rs.goodwill_new.getset.GetSetSymbol;

import java.io.Serializable;
import java.util.LinkedHashMap;

/** What the search screen keeps on the device between runs: the recent symbols by scrip key. */
public class AppVar implements Serializable {

    public LinkedHashMap<String, GetSetSymbol> recentMap = new LinkedHashMap<>();
}
